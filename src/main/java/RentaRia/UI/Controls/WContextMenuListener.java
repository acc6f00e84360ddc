package RentaRia.UI.Controls;

import java.util.EventListener;

/**
 * Receives item selection and close notifications from WContextMenu, including selections made in
 * its submenus.
 */
public interface WContextMenuListener extends EventListener
{
    /// <summary>
    /// Menu item selected.
    /// </summary>
    /// <param name="item">Selected item.</param>
    public void MenuItemSelected(WMenuItem item);

    /// <summary>
    /// Menu closed.
    /// </summary>
    public void ContextMenuClosed();
}
