package app.update.dialog;

/**
 * Title style of the branded download dialog.
 */
public class TitleStyle {

    /** Title size in sp; 0 keeps the layout's size. */
    public static float textSize = 0;
}
