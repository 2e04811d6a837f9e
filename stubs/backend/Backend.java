/*
 * A stand-in for the app's backend (the real server can't be had), for tests and local runs:
 * JSON over HTTP on 127.0.0.1 as the SDK's request classes speak it, with the reply envelope,
 * the auth token check, the endpoints, image up- and downloads, and an SMS/voice stand-in that
 * prints the pin. Data lives in memory (Data.java).
 * Start: Backend.start(port) in-process, or main(port) from the command line (see README).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import backend.Data.Account;
import backend.Data.Comment;
import backend.Data.Link;
import backend.Data.Post;

public class Backend {
	/** errcodes: success (PostEndpoints' three success codes), a repeated like or unlike, errors. */
	static final int OK = 200, ALREADY_DONE = 208, BAD_REQUEST = 400, UNAUTHORIZED = 401, FORBIDDEN = 403, NOT_FOUND = 404;

	private static final String TERMS = "<html dir=\"rtl\"><body><ul>"
			+ "<li>Be kind: no abuse, threats or spam.</li><li>You own what you post; you let others see it.</li>"
			+ "<li>Reported posts are reviewed and may be suspended.</li></ul></body></html>";

	private final HttpServer server;
	private final Data data = new Data();
	private final Map<String, List<JSONObject>> received = new HashMap<>();
	private final Map<String, String> pins = new HashMap<>();
	private final Random random = new SecureRandom();

	static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	private Backend(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public static Backend start(int port) {
		try {
			return new Backend(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) {
		Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Backend stand-in listening at " + backend.url() + " (stop with Ctrl-C)");
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		server.stop(0);
		((ExecutorService) server.getExecutor()).shutdownNow();
	}

	/** The last pin sent by SMS or voice call to the phone, or null. */
	public String lastPin(String phone) {
		synchronized (data) {
			return pins.get(phone);
		}
	}

	/** The JSON bodies the endpoint got, oldest first (for upusrimg: its data part). */
	public List<JSONObject> received(String endpoint) {
		synchronized (data) {
			return new ArrayList<>(received.getOrDefault(endpoint, new ArrayList<>()));
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			int slash = path.indexOf('/');
			String endpoint = slash < 0 ? path : path.substring(0, slash), name = path.substring(slash + 1);
			byte[] body = ex.getRequestBody().readAllBytes();
			switch (endpoint) {
			case "dlusrimg":
				byte[] image;
				synchronized (data) {
					image = data.images.get(name);
				}
				send(ex, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
				return;
			case "dlimgday":
			case "cafeimage":
				send(ex, 200, "image/png", png(name));
				return;
			case "s":
				String target;
				synchronized (data) {
					target = data.shortUrls.get(name);
				}
				if (target != null) ex.getResponseHeaders().set("Location", target);
				send(ex, target == null ? 404 : 302, "text/plain", new byte[0]);
				return;
			case "terms":
				send(ex, 200, "text/html; charset=utf-8", TERMS.getBytes(StandardCharsets.UTF_8));
				return;
			}
			JSONObject request = new JSONObject(), reply = new JSONObject();
			int code;
			try {
				byte[] file = null;
				if (endpoint.equals("upusrimg")) {
					Map<String, byte[]> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
					file = parts.get("file");
					body = parts.getOrDefault("data", "{}".getBytes());
				}
				request = new JSONObject(new String(body, StandardCharsets.UTF_8));
				synchronized (data) {
					received.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(request);
					code = answer(endpoint, request, reply, file);
				}
				reply.put("errmsg", "ok");
			} catch (Fail f) {
				code = f.code;
				reply.put("errmsg", f.getMessage());
			} catch (JSONException e) {
				code = BAD_REQUEST;
				reply.put("errmsg", "bad request: " + e.getMessage());
			}
			JSONObject uagent = request.optJSONObject("uagent");
			reply.put("errcode", code).put("type", endpoint).put("id", uagent == null ? "" : uagent.optString("id"));
			send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Does the endpoint's work on the request, fills the reply and returns the errcode. */
	private int answer(String endpoint, JSONObject req, JSONObject out, byte[] file) throws JSONException {
		JSONObject auth = req.optJSONObject("auth");
		String username = auth == null ? "" : auth.optString("username"), token = auth == null ? "" : auth.optString("token");
		long now = System.currentTimeMillis();
		Account a;
		switch (endpoint) {
		case "register":
			a = data.byPhone.get(username);
			String nickname = req.isNull("nickname") ? "" : req.getString("nickname");
			if (a == null && nickname.isEmpty()) throw new Fail(NOT_FOUND, "no account for this phone");
			if (a == null) a = data.newAccount(username, nickname);
			a.clientNonce = req.getString("clientNonce");
			a.clientTimestamp = req.getLong("clientTimestamp");
			a.imei = req.isNull("imei") ? "null" : req.getString("imei");
			a.serverNonce = Long.toHexString(random.nextLong());
			a.serverTimestamp = now;
			a.userId = data.nextId();
			a.pin = 100000 + random.nextInt(900000);
			sendPin(a, "SMS");
			out.put("serverNonce", a.serverNonce).put("serverTimestamp", a.serverTimestamp).put("userId", a.userId);
			return OK;
		case "activation":
			a = data.byPhone.get(username);
			if (a == null || a.userId == null || !a.userId.equals(req.optString("userId")) || !token.equals(token(a)))
				throw new Fail(UNAUTHORIZED, "wrong code");
			a.token = token;
			a.activated = true;
			a.userId = null;
			out.put("username", a.username);
			return OK;
		case "sms":
		case "ivr":
			a = data.byPhone.get(username);
			if (a == null || a.userId == null) throw new Fail(NOT_FOUND, "no pending login for this phone");
			sendPin(a, endpoint.equals("sms") ? "SMS" : "voice call");
			return OK;
		}
		Account me = data.byUsername.get(username);
		if (me == null || me.token == null || !me.token.equals(token)) throw new Fail(UNAUTHORIZED, "unauthorized");
		me.lastSeen = now;
		Post p;
		Comment c;
		switch (endpoint) {
		case "profile":
			a = account(req.getString("friend"));
			out.put("blocked", data.find(data.blocks, me, a) != null ? "block" : "unblock")
					.put("followed", data.find(data.follows, me, a) != null ? "follow" : "unfollow")
					.put("lastseen", a.lastSeen)
					.put("profile", new JSONObject().put("username", a.username).put("nickname", a.nickname)
							.put("imageUrl", a.imageUrl).put("description", a.description).put("createDate", a.createDate))
					.put("stat", data.stat(a));
			return OK;
		case "setprofile":
			me.nickname = req.optString("nickname", me.nickname);
			me.imageUrl = req.optString("imageUrl", me.imageUrl);
			me.description = req.optString("description", me.description);
			return OK;
		case "upusrimg":
			if (file == null) throw new Fail(BAD_REQUEST, "no file part");
			String fileId = data.nextId();
			data.images.put(fileId, file);
			out.put("fileId", fileId);
			return OK;
		case "visitprofile":
			a = account(req.getString("friend"));
			if (a != me) a.visits++;
			return OK;
		case "reportuser":
			report(me, account(req.getString("abuser")).username, req.getString("reportType"));
			return OK;
		case "termination":
			me.token = null;
			return OK;
		case "users":
			List<Account> users = new ArrayList<>();
			for (Account u : data.byUsername.values()) if (u.activated) users.add(u);
			JSONArray list = new JSONArray();
			for (Account u : Data.page(users, u -> u.id, req)) list.put(Data.userJson(u, "username", u.id));
			out.put("users", list);
			return OK;
		case "getfollows":
		case "getfollowers":
		case "blocklist":
			boolean followers = endpoint.equals("getfollowers");
			a = endpoint.equals("blocklist") ? me : account(req.getString("friend"));
			List<Link> links = new ArrayList<>();
			for (Link l : endpoint.equals("blocklist") ? data.blocks : data.follows)
				if ((followers ? l.to : l.from) == a) links.add(l);
			list = new JSONArray();
			for (Link l : Data.page(links, l -> l.id, req))
				list.put(followers ? Data.userJson(l.from, "username", l.id) : Data.userJson(l.to, "friend", l.id));
			// an empty getfollows page is sent as no array: that ends the SDK's walk over the list
			if (list.length() > 0 || !endpoint.equals("getfollows"))
				out.put(followers ? "followers" : endpoint.equals("blocklist") ? "blocklist" : "follows", list);
			return OK;
		case "follow":
		case "block":
			a = account(req.getString("friend"));
			if (a == me) throw new Fail(FORBIDDEN, "not on yourself");
			String status = req.getString("status");
			boolean on = status.equals(endpoint);
			if (data.relate(endpoint.equals("follow") ? data.follows : data.blocks, me, a, on) && endpoint.equals("follow"))
				data.activity(me, a, status, null);
			return OK;
		case "newshortpost":
			p = data.newPost(me, req.getString("text"), req.optString("genre", "text"));
			out.put("postId", p.id);
			return OK;
		case "delshortpost":
			data.posts.remove(own(me, req.getString("postId")));
			return OK;
		case "block_comments":
			own(me, req.getString("postId")).allowComment = req.getString("status").equals("block") ? 0 : 1;
			return OK;
		case "shortpost":
			String genre = req.optString("genre", "");
			return posts(out, Data.page(data.posts(x -> genre.isEmpty() || genre.equals(x.genre)), x -> x.id, req));
		case "shortpostbyauthor":
			Account author = account(req.getString("author"));
			return posts(out, Data.page(data.posts(x -> x.author == author), x -> x.id, req));
		case "myfriendsposts":
			return posts(out, Data.page(data.posts(x -> data.find(data.follows, me, x.author) != null), x -> x.id, req));
		case "hashtag":
			String tag = req.getString("hashtag").replaceFirst("^#", "").toLowerCase();
			return posts(out, Data.page(data.posts(x -> Arrays.asList(x.tags.split(",")).contains(tag)), x -> x.id, req));
		case "shortpostbyid":
			List<Post> found = new ArrayList<>();
			JSONArray ids = req.optJSONArray("postId");
			for (int i = 0; ids != null && i < ids.length(); i++) if ((p = data.post(ids.getString(i))) != null) found.add(p);
			return posts(out, found);
		case "searchpost":
			String[] words = req.getString("keywords").toLowerCase().trim().split("\\s+");
			List<Post> hits = data.posts(x -> Arrays.stream(words).allMatch(w -> x.text.toLowerCase().contains(w)));
			List<Post> results = new ArrayList<>();
			int offset = req.optInt("offset"), count = req.optInt("count", 10);
			for (int i = hits.size() - 1 - offset; i >= 0 && results.size() < count; i--) results.add(hits.get(i));
			return posts(out, results);
		case "likeshortpost":
			p = post(req.getString("postId"));
			if (p.likes.containsKey(me)) return ALREADY_DONE;
			p.likes.put(me, data.link(me, p.author, "like"));
			data.activity(me, p.author, "like", p);
			return OK;
		case "rmlike":
			p = post(req.getString("postId"));
			if (p.likes.remove(me) == null) return ALREADY_DONE;
			data.activity(me, p.author, "rmlike", p);
			return OK;
		case "wholikeshortpost":
			list = new JSONArray();
			for (Link l : Data.page(new ArrayList<>(post(req.getString("postId")).likes.values()), l -> l.id, req))
				list.put(new JSONObject().put("_id", l.id).put("authorName", l.from.nickname).put("username", l.from.username)
						.put("authorPhoto", l.from.imageUrl).put("createDate", l.createDate));
			out.put("friends", list);
			return OK;
		case "reportabuse":
			String id = req.getString("postId"), type = req.getString("reportType");
			p = type.equals("post") ? post(id) : null;
			if (p != null) p.status = 3;
			else if (data.comment(id) == null) throw new Fail(NOT_FOUND, "no such comment");
			report(me, id, type);
			return OK;
		case "newcomment":
			p = post(req.getString("postId"));
			if (p.allowComment == 0) throw new Fail(FORBIDDEN, "comments are blocked on this post");
			c = new Comment();
			c.id = data.nextId();
			c.author = me;
			c.post = p;
			c.text = req.getString("text");
			p.comments.add(c);
			data.activity(me, p.author, "comment", p);
			out.put("commentId", c.id);
			return OK;
		case "comments":
			list = new JSONArray();
			for (Comment x : Data.page(post(req.getString("postId")).comments, x -> x.id, req))
				list.put(new JSONObject().put("username", x.author.username).put("commentId", x.id).put("text", x.text)
						.put("createDate", x.createDate).put("authorName", x.author.nickname)
						.put("authorPhoto", x.author.imageUrl).put("_id", x.id));
			out.put("comments", list);
			return OK;
		case "delcomment":
			c = data.comment(req.getString("commentId"));
			if (c == null) throw new Fail(NOT_FOUND, "no such comment");
			if (c.author != me && c.post.author != me) throw new Fail(FORBIDDEN, "not your comment");
			c.post.comments.remove(c);
			data.activity(me, c.post.author, "rmcomment", c.post);
			return OK;
		case "activities":
			List<Link> mine = new ArrayList<>();
			for (Link l : data.activities) if (l.to == me) mine.add(l);
			list = new JSONArray();
			for (Link l : Data.page(mine, l -> l.id, req))
				list.put(new JSONObject().put("username", l.from.username).put("_id", l.id).put("authorId", me.username)
						.put("authorName", l.from.nickname).put("authorPhoto", l.from.imageUrl).put("postId", l.postId)
						.put("action", l.action).put("createDate", l.createDate));
			out.put("activities", list);
			return OK;
		case "cafe":
			out.put("cafe", data.cafe());
			return OK;
		case "imageday":
			out.put("imageUrl", "day-" + LocalDate.now() + ".png");
			return OK;
		case "shorturl":
			String code = Integer.toString(data.shortUrls.size() + 1, 36);
			data.shortUrls.put(code, req.getString("url"));
			out.put("url", url() + "s/" + code);
			return OK;
		case "feedback":
		case "exception":
			return OK; // kept in received()
		default:
			throw new Fail(NOT_FOUND, "unknown endpoint " + endpoint);
		}
	}

	private Account account(String username) {
		Account a = data.byUsername.get(username);
		if (a == null) throw new Fail(NOT_FOUND, "no such user");
		return a;
	}

	private Post post(String id) {
		Post p = data.post(id);
		if (p == null) throw new Fail(NOT_FOUND, "no such post");
		return p;
	}

	private Post own(Account me, String id) {
		Post p = post(id);
		if (p.author != me) throw new Fail(FORBIDDEN, "not your post");
		return p;
	}

	private int posts(JSONObject out, List<Post> list) throws JSONException {
		out.put("posts", Data.postsJson(list));
		return OK;
	}

	private void report(Account by, String target, String type) throws JSONException {
		data.reports.add(new JSONObject().put("by", by.username).put("target", target).put("type", type));
	}

	/** The SMS / voice call stand-in: prints the pin and keeps it for lastPin. */
	private void sendPin(Account a, String how) {
		pins.put(a.phone, String.valueOf(a.pin));
		System.out.println("[backend] " + how + " to " + a.phone + ": your code is " + a.pin);
	}

	/** The SDK's token: sha1(sha1(phone+clientNonce+clientTimestamp+pin) + sha1(phone+serverNonce+serverTimestamp+imei)). */
	private static String token(Account a) {
		return sha1(sha1(a.phone + a.clientNonce + a.clientTimestamp + a.pin) + sha1(a.phone + a.serverNonce + a.serverTimestamp + a.imei));
	}

	/** Lower-case hex of the SHA-1 of the UTF-8 bytes, as CommonUtils.sha1Hex. */
	private static String sha1(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A small plain PNG, one solid colour picked from the name. */
	private static byte[] png(String name) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(name.hashCode() & 0xFFFFFF).getRGB();
		for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** The parts of a multipart/form-data body by name. */
	private static Map<String, byte[]> multipart(String contentType, byte[] body) {
		Map<String, byte[]> parts = new HashMap<>();
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
		if (!b.find()) return parts;
		byte[] separator = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		for (int i = indexOf(body, separator, 0), next; i >= 0; i = next) {
			next = indexOf(body, separator, i + separator.length);
			if (next < 0) break;
			int head = indexOf(body, blank, i);
			if (head < 0 || head > next) continue;
			Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(new String(body, i, head - i, StandardCharsets.ISO_8859_1));
			if (n.find()) parts.put(n.group(1), Arrays.copyOfRange(body, head + 4, next - 2));
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer:
		for (int i = from; i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
			return i;
		}
		return -1;
	}
}
