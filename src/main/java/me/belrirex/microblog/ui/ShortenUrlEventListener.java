/*
 * Receives the shortening result from the EventBus for one ShortenUrlDialog. It reports the
 * dialog's tag as its name, which is the key the dialog removes it by on dismiss. setName has no
 * effect.
 */
package me.belrirex.microblog.ui;

import android.app.Activity;

import org.syrenia.sdk.events.Event;
import org.syrenia.sdk.events.EventListener;
import org.syrenia.sdk.post.core.events.PostEvent;

class ShortenUrlEventListener implements EventListener {

    final ShortenUrlDialog owner;

    ShortenUrlEventListener(ShortenUrlDialog owner) {
        this.owner = owner;
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public void onEvent(final Event event, final Object sender) {
        // Only EVENT_SHORTEN_URL is handled, and sender carries the shortened URL.
        // setControlsEnabled(true) re-enables the controls.
        if (event == PostEvent.EVENT_SHORTEN_URL) {
            owner.setControlsEnabled(true);
            ((Activity) owner.context).runOnUiThread(new ShortenUrlTextRunnable(this, sender));
        }
    }

    @Override
    public void onEventUpdate(Event event, Object params) {
        // Any update event also re-enables the controls, without changing the link text.
        owner.setControlsEnabled(true);
    }

    @Override
    public String getName() {
        return owner.tag;
    }
}
