package me.belrirex.microblog.ui.adapter;

import android.view.View;
import android.widget.Toast;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.DialogHelper;
import me.belrirex.microblog.ui.utility.ToastHelper;

class CopyClickListener implements View.OnClickListener{
    final PostAdapter adapter;

    CopyClickListener(PostAdapter postAdapter) {
        adapter = postAdapter;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the bindComment tag. The clipboard gets the same text bindComment
        // puts in the body view, followed by a short toast.
        int i = (Integer) v.getTag();
        DialogHelper.copyToClipboard(adapter.context, adapter.context.getString(R.string.app_name_version), adapter.posts.get(i).getText());
        ToastHelper.showToast(adapter.context, adapter.context.getString(R.string.clipboard_copied_text), Toast.LENGTH_SHORT);
    }
}
