package me.belrirex.microblog.ui.posts;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.belrirex.microblog.core.error.ErrorEntry;
import me.belrirex.microblog.core.error.ErrorManager;

import org.syrenia.sdk.post.handler.ResultCodes;

/**
 * Base fragment that remembers its host activity and can show an error panel chosen by a result
 * code.
 */
public class BaseFragment extends Fragment
{

    /**
     * The activity that will host this active fragment
     */
    protected FragmentActivity hostActivity;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // hostActivity is set only here, so it stays null before attach or when the context is not
        // an Activity.
        if (context instanceof Activity)
        {
            hostActivity = (FragmentActivity)context;
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible)
    {
        super.setMenuVisibility(menuVisible);
        // Runs on every switch to a visible menu, so onDataRefresh can be called many times.
        if (menuVisible)
        {
            onDataRefresh();
        }
    }

    protected void onDataRefresh()
    {
        //override to refresh data when fragment comes to view
    }

    /**
     * Get the activity that is hosting this fragment
     */
    public FragmentActivity getHostActivity()
    {
        return hostActivity;
    }

    /* Fields needed for display in error state */

    /**
     * A flag to set if the fragment has all the necessary views
     * to display an error state
     */
    protected boolean hasErrorViews = false;

    /**
     * The layout that shows the error state
     */
    protected ViewGroup errorLayout;

    /**
     * The image that will be used to display the error
     */
    protected ImageView errorImage;

    /**
     * The text that will show the error message
     */
    protected TextView errorText;

    /**
     * Does nothing unless hasErrorViews is set, an ErrorEntry exists for the code, and all three
     * views are bound.
     */
    public void updateErrorState(int resultCode)
    {
        if (hasErrorViews)
        {
            ErrorEntry error = ErrorManager.getInstance(hostActivity).getError(resultCode);
            if (error != null)
            {

                if (errorImage!= null && errorText!= null&& errorLayout!= null)
                {
                    // SUCCESS hides the layout on the calling thread. Any other code is posted to
                    // the UI thread.
                    if (resultCode == ResultCodes.SUCCESS)
                    {
                        errorLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        hostActivity.runOnUiThread(new ShowErrorRunnable(this,
                                error));
                    }
                }
            }
        }
    }
}
