// Stand-in for the alert controller library, which is not served here: one button of a
// BGAAlertController; a null delegate only closes the dialog.
package cn.bingoogolapple.alertcontroller;

public class BGAAlertAction {
    final String title;
    final AlertActionStyle style;
    final Delegate delegate;

    public BGAAlertAction(String title, AlertActionStyle style, Delegate delegate) {
        this.title = title;
        this.style = style;
        this.delegate = delegate;
    }

    public enum AlertActionStyle {
        Default, Cancel, Destructive
    }

    public interface Delegate {
        void onClick();
    }
}
