/*
 * A stand-in for the app's backend (the real server can't be had): its in-memory data, that is
 * accounts, relations, posts, comments, likes, activities and reports, and the JSON item shapes
 * the SDK's parsers read. Backend.java serves it; every method runs under Backend's lock.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Data {
	static final String ZERO_ID = "000000000000000000000000";
	private long seq;

	static class Account {
		String id, username, phone, nickname, imageUrl = "", description = "", token;
		boolean activated;
		long createDate = System.currentTimeMillis(), lastSeen;
		int visits;
		// the pending login: what register got and made, checked by activation
		String userId, clientNonce, imei, serverNonce;
		long clientTimestamp, serverTimestamp;
		int pin;
	}

	static class Post {
		String id, text, genre, tags;
		Account author;
		long createDate = System.currentTimeMillis();
		int status, allowComment = 1;
		final Map<Account, Link> likes = new LinkedHashMap<>(); // liker -> the like
		final List<Comment> comments = new ArrayList<>();
	}

	static class Comment {
		String id, text;
		Account author;
		Post post;
		long createDate = System.currentTimeMillis();
	}

	/** A relation (follow, block), a like or an activity: an id, two accounts, maybe a post. */
	static class Link {
		String id, action, postId = "";
		Account from, to;
		long createDate = System.currentTimeMillis();
	}

	final Map<String, Account> byUsername = new LinkedHashMap<>(), byPhone = new LinkedHashMap<>();
	final List<Post> posts = new ArrayList<>();
	final List<Link> follows = new ArrayList<>(), blocks = new ArrayList<>(), activities = new ArrayList<>();
	final List<JSONObject> reports = new ArrayList<>();
	final Map<String, byte[]> images = new LinkedHashMap<>();
	final Map<String, String> shortUrls = new LinkedHashMap<>();

	/** Sortable 24-hex ids, increasing over time. */
	String nextId() {
		return String.format("%024x", ++seq);
	}

	Account newAccount(String phone, String nickname) {
		Account a = new Account();
		a.id = nextId();
		a.username = "u" + a.id.replaceFirst("^0+", "");
		a.phone = phone;
		a.nickname = nickname;
		byUsername.put(a.username, a);
		byPhone.put(phone, a);
		return a;
	}

	Post post(String id) {
		for (Post p : posts) if (p.id.equals(id)) return p;
		return null;
	}

	Comment comment(String id) {
		for (Post p : posts) for (Comment c : p.comments) if (c.id.equals(id)) return c;
		return null;
	}

	Link find(List<Link> links, Account from, Account to) {
		for (Link l : links) if (l.from == from && l.to == to) return l;
		return null;
	}

	/** Adds or removes the relation; false if it already was so. */
	boolean relate(List<Link> links, Account from, Account to, boolean on) {
		Link l = find(links, from, to);
		if (on == (l != null)) return false;
		if (on) links.add(link(from, to, null));
		else links.remove(l);
		return true;
	}

	Link link(Account from, Account to, String action) {
		Link l = new Link();
		l.id = nextId();
		l.from = from;
		l.to = to;
		l.action = action;
		return l;
	}

	/** Notes what another user did on the owner's post or account. */
	void activity(Account actor, Account owner, String action, Post post) {
		if (actor == owner) return;
		Link l = link(actor, owner, action);
		if (post != null) l.postId = post.id;
		activities.add(l);
	}

	Post newPost(Account author, String text, String genre) {
		Post p = new Post();
		p.id = nextId();
		p.author = author;
		p.text = text;
		p.genre = genre;
		List<String> tags = new ArrayList<>();
		Matcher m = Pattern.compile("#([\\p{L}\\p{N}_]+)").matcher(text);
		while (m.find()) tags.add(m.group(1).toLowerCase());
		p.tags = String.join(",", tags);
		posts.add(p);
		return p;
	}

	/**
	 * Cursor paging over items in the order made (ids increasing): refresh = newer than lastId,
	 * else older than lastId (or the newest if there is none); newest first, at most count.
	 */
	static <T> List<T> page(List<T> items, java.util.function.Function<T, String> id, JSONObject req) {
		String last = req.optString("lastId", "");
		boolean refresh = req.optBoolean("refresh") || req.optInt("refresh") == 1;
		int count = req.optInt("count", 10);
		List<T> out = new ArrayList<>();
		for (int i = items.size() - 1; i >= 0 && out.size() < count; i--) {
			String k = id.apply(items.get(i));
			boolean none = last.isEmpty() || last.equals(ZERO_ID);
			if (none || (refresh ? k.compareTo(last) > 0 : k.compareTo(last) < 0)) out.add(items.get(i));
		}
		return out;
	}

	List<Post> posts(Predicate<Post> which) {
		List<Post> out = new ArrayList<>();
		for (Post p : posts) if (which.test(p)) out.add(p);
		return out;
	}

	static JSONArray postsJson(List<Post> list) throws JSONException {
		JSONArray a = new JSONArray();
		for (Post p : list) {
			a.put(new JSONObject().put("username", p.author.username).put("postId", p.id).put("_id", p.id)
					.put("tags", p.tags).put("genre", p.genre).put("nlike", p.likes.size())
					.put("ncomments", p.comments.size()).put("text", p.text).put("imageUrl", "")
					.put("createDate", p.createDate).put("authorName", p.author.nickname)
					.put("authorPhoto", p.author.imageUrl).put("status", p.status).put("allowComment", p.allowComment));
		}
		return a;
	}

	/** UserItem: the user under idKey ("username" or "friend"), cursor = the relation's id. */
	static JSONObject userJson(Account a, String idKey, String cursor) throws JSONException {
		return new JSONObject().put(idKey, a.username).put("nickname", a.nickname).put("imageUrl", a.imageUrl)
				.put("description", a.description).put("_id", cursor);
	}

	JSONObject stat(Account a) throws JSONException {
		int nposts = 0, wrote = 0, received = 0, voted = 0, likes = 0, reported = 0, abused = 0;
		long lastPost = 0;
		for (Post p : posts) {
			if (p.author == a) {
				nposts++;
				received += p.comments.size();
				likes += p.likes.size();
				if (p.status == 3) abused++;
				lastPost = Math.max(lastPost, p.createDate / 1000);
			}
			if (p.likes.containsKey(a)) voted++;
			for (Comment c : p.comments) if (c.author == a) wrote++;
		}
		for (JSONObject r : reports) if (r.getString("by").equals(a.username)) reported++;
		int following = 0, followers = 0;
		for (Link l : follows) {
			if (l.from == a) following++;
			if (l.to == a) followers++;
		}
		return new JSONObject().put("username", a.username).put("nposts", nposts).put("nwrote_comments", wrote)
				.put("nreceived_comments", received).put("nvoted_like", voted).put("nlikes", likes)
				.put("nreport_abuse", reported).put("nabused_posts", abused).put("nfollowings", following)
				.put("nfollowers", followers).put("nfavourites", 0).put("last_post_date", (int) lastPost)
				.put("ntrue_reports", 0).put("nvisits", a.visits);
	}

	/**
	 * The home board, made from the data: a welcome image, the counts, the newest post and its author.
	 * Its date, which the app compares to tell a changed board, is that of the newest account or post.
	 */
	JSONArray cafe() throws JSONException {
		long date = posts.isEmpty() ? 0 : posts.get(posts.size() - 1).createDate;
		for (Account account : byUsername.values()) date = Math.max(date, account.createDate);
		JSONArray a = new JSONArray();
		a.put(card("img", "Welcome", "", "", "cafe1.png", date, 0));
		a.put(card("info", "Today", byUsername.size() + " users, " + posts.size() + " posts", "", "", date, 1));
		if (!posts.isEmpty()) {
			Post p = posts.get(posts.size() - 1);
			a.put(card("shortpost", "Newest post", "", new JSONObject().put("postId", p.id).toString(), "", date, 2));
			a.put(card("shortpost", "From " + p.author.nickname, "",
					new JSONObject().put("author", p.author.username).put("count", 3).toString(), "", date, 3));
		}
		return a;
	}

	private JSONObject card(String type, String title, String body, String link, String image, long date, int row) throws JSONException {
		return new JSONObject().put("_id", "cafe" + row).put("type", type).put("header", title).put("title", title)
				.put("body", body).put("metadata", "").put("link", link).put("image", image).put("bgImage", image)
				.put("bgColor", "#FFFFFF").put("fontColor", "#000000").put("fontBgColor", "#FFFFFF")
				.put("date", date).put("rowIndex", row);
	}
}
