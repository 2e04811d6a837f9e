/*
 * Each side-menu row gets one of these. A tap calls exactly one MenuAdapter action, chosen by the
 * item's numeric id, and ids with no case fall through the switch with no effect.
 */
package me.belrirex.microblog.ui.adapter;

import android.view.View;

/**
 * Holds the position captured at bind time and reads the id of the item at that position when
 * clicked.
 */
class MenuRowClickListener implements View.OnClickListener {
    final MenuAdapter menu;
    /**
     * Must still be a valid index into menuItems when clicked, or get throws.
     */
    private final int position;

    MenuRowClickListener(MenuAdapter menu, int position) {
        this.menu = menu;
        this.position = position;
    }

    /**
     * The id picks the action. Ids 2, 6 and 8 call empty handlers, and ids 3, 4, 9 or any unlisted
     * id do nothing.
     */
    @Override
    public void onClick(View v) {
        // Perform a switch with the item id.
        // A different action will be perform
        // based on the user's click
        switch (this.menu.menuItems.get(this.position).getId()) {
            // Matching on the item id rather than the row means reordering the menu rows keeps
            // each action tied to its item.
            case 1:
                this.menu.openUpdateProfile();
                break;
            case 2:
                this.menu.handleUnusedItemTwo();
                break;
            case 5:
                this.menu.openFavourites();
                break;
            case 6:
                this.menu.handleUnusedItemSix();
                break;
            case 7:
                this.menu.openAbout();
                break;
            case 8:
                this.menu.handleUnusedItemEight();
                break;
            case 10:
                this.menu.openContactUs();
                break;
            case 11:
                this.menu.openTerms();
                break;
            case 12:
                this.menu.openFollowing();
                break;
            case 13:
                this.menu.openBanners();
                break;
            case 14:
                // Calls a confirm method, not the termination itself.
                this.menu.confirmTerminateAccount();
                break;
            case 15:
                this.menu.openBlockList();
                break;
        }
    }
}
