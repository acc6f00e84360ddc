package RentaRia.UI.Controls;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

import javax.swing.SwingUtilities;

/**
 * Helper methods shared by the controls.
 */
public class Utils
{
    /**
     * Gets if the specified component or any component inside it holds the keyboard focus.
     */
    public static boolean ContainsFocus(Component component)
    {
        Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();

        return focusOwner != null && SwingUtilities.isDescendingFrom(focusOwner,component);
    }
}
