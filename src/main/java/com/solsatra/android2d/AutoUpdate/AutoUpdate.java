/*
 * Static fields that the update dialogs read. GetStatus returns the status field as it was last
 * written.
 */
package com.solsatra.android2d.AutoUpdate;

/**
 * State of the update flow that the dialogs read: whether the download dialog is up, and the
 * flow's status code (2, 3 and 5 are the states where cancelling means leaving the game).
 */
public class AutoUpdate {

    public static boolean dialogShowing;

    /** Current status of the update flow, set as the flow advances. */
    public static int status;

    public static int GetStatus() {
        return status;
    }
}
