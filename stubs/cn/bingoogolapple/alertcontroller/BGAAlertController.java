// Stand-in for the alert controller library, which is not served here: a platform AlertDialog with
// the title, the message and one button per action (a Cancel action on the negative button).
// Both styles show the same dialog.
package cn.bingoogolapple.alertcontroller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class BGAAlertController {
    private final Context context;
    private final String title;
    private final String message;
    private final List<BGAAlertAction> actions = new ArrayList<>();
    private boolean cancelable = true;

    /**
     * This stub ignores the style, so an ActionSheet shows as a centered AlertDialog, unlike the
     * library, which shows it as a sheet at the bottom of the screen.
     */
    public BGAAlertController(Context context, String title, String message, AlertControllerStyle style) {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    public void addAction(BGAAlertAction action) {
        actions.add(action);
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable).create();
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL};
        int next = 0;
        for (final BGAAlertAction action : actions) {
            int which = action.style == BGAAlertAction.AlertActionStyle.Cancel ? DialogInterface.BUTTON_NEGATIVE : buttons[next++];
            dialog.setButton(which, action.title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (action.delegate != null) {
                        action.delegate.onClick();
                    }
                }
            });
        }
        dialog.show();
    }

    public enum AlertControllerStyle {
        Alert, ActionSheet
    }
}
