package RentaRia.UI.Controls;

import java.util.EventListener;

/// <summary>
/// WToolBar listener interface.
/// </summary>
public interface WToolBarListener extends EventListener
{
    /// <summary>
    /// This methods is called when some toolbar button is pressed.
    /// </summary>
    /// <param name="item">Pressed toolbar button.</param>
    public void ToolBarItemClicked(WToolBarItem item);
}
