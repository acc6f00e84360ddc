package RentaRia.UI.Controls;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class holds StatiBar panels collection.
 */
public class WStatusBarPanelCollection implements Iterable<WStatusBarPanel>
{
    private WStatusBar                 m_pStatusBar = null;
    private ArrayList<WStatusBarPanel> m_pPanels    = null;

    
    /**
     * Default constructor.
     */
    protected WStatusBarPanelCollection(WStatusBar statusBar)
    {
        m_pStatusBar = statusBar;
        m_pPanels = new ArrayList<WStatusBarPanel>();
    }

    
    /**
     * Adds new panel to the statusbar panels collection.
     *
     * @param autoSize <b>true</b> specifies that panel size will be autosized to fill statusbar.
     */
    public WStatusBarPanel Add(boolean autoSize)
    {
        // Setters run before the panel is added, so the redraw they trigger does not include it.
        // Add(false) triggers none, since false is the default.
        WStatusBarPanel panel = new WStatusBarPanel(m_pStatusBar);
        panel.setAutoSize(autoSize);
        
        m_pPanels.add(panel);

        return panel;
    }

    
    /**
     * Adds new panel to the statusbar panels collection.
     *
     * @param width Panel width in pixels.
     */
    public WStatusBarPanel Add(int width)
    {
        return Add(width,"");
    }

    
    /**
     * Adds new panel to the statusbar panels collection.
     *
     * @param width Panel width in pixels.
     * @param text  Panel displaying text.
     */
    public WStatusBarPanel Add(int width, String text)
    {
        WStatusBarPanel panel = new WStatusBarPanel(m_pStatusBar);
        // Width 50 and empty text equal the defaults and trigger no redraw.
        panel.setWidth(width);
        panel.setText(text);

        m_pPanels.add(panel);

        return panel;
    }

    
    /**
     * Removes specified panel from statusbar panels collection.
     *
     * @param panel Panel to remove.
     */
    public void Remove(WStatusBarPanel panel)
    {
        // Neither Remove nor Clear notifies the status bar, so nothing is redrawn until another
        // change does it.
        m_pPanels.remove(panel);
    }

    
    /**
     * Removes all panels from collection.
     */
    public void Clear()
    {
        m_pPanels.clear();
    }

    
    /**
     * Gets number of panels in statusbar panels collection.
     */
    public int getCount()
    {
        return m_pPanels.size();
    }

    
    /**
     * Gets specified panel from the collection.
     *
     * @param index Panel index.
     * @return Returns specified panel.
     */
    public WStatusBarPanel get(int index)
    {
        // An out-of-range index throws IndexOutOfBoundsException from the list.
        return m_pPanels.get(index);
    }
    
    
    /**
     * Returns an iterator over a set of elements of type WStatusBarPanel.
     */
    public Iterator<WStatusBarPanel> iterator()
    {
        // This is the list's own iterator, so calling Remove or Add during iteration throws
        // ConcurrentModificationException.
        return m_pPanels.iterator();
    }
}
