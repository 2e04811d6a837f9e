/*
 * Passes event bus events on to the Home screen. A profile update rebuilds the header and the
 * daily image event reloads the background, while other events and update callbacks are ignored.
 * setName does nothing, so the listener always reports Home's tag as its name.
 */
package me.belrirex.microblog.ui;

import org.syrenia.sdk.events.Event;
import org.syrenia.sdk.events.EventListener;
import org.syrenia.sdk.post.core.events.PostEvent;

class HomeEventListener implements EventListener {

    final Home home;

    HomeEventListener(Home home) {
        this.home = home;
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public void onEvent(Event event, Object sender) {
        if (event == PostEvent.EVENT_UPDATE_PROFILE) {
            home.refreshHeader();
        } else if (event == PostEvent.EVENT_LOAD_IMAGE_DAY) {
            home.loadBackground();
        }
    }

    @Override
    public void onEventUpdate(Event event, Object params) {
    }

    @Override
    public String getName() {
        return home.tag;
    }
}
