package RentaRia.UI.Controls.WOutlookBar;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents WOutlookBar bars collection.
 */
public class Bars implements Iterable<Bar>
{
    private WOutlookBar m_pOutlookBar = null;
    private ArrayList<Bar> m_pBars = null;
    
    
    /// <summary>
    /// Default constructor.
    /// </summary>
    /// <param name="outlookBar">Parent WOutlookBar.</param>
    protected Bars(WOutlookBar outlookBar)
    {
        // Every Bar reaches its control through this owner, so it must be non-null before any bar
        // is added.
        m_pOutlookBar = outlookBar;

        m_pBars = new ArrayList<Bar>();
    }

    
    /// <summary>
    /// Adds specified bar to collection.
    /// </summary>
    /// <param name="text">Bar title text.</param>
    /// <returns>Returns added bar object.</returns>
    public Bar Add(String text)
    {
        return this.Add(text,"");
    }

    /// <summary>
    /// Adds specified bar to collection.
    /// </summary>
    /// <param name="text">Bar title text.</param>
    /// <param name="textID">Locaized text ID.</param>
    /// <returns>Returns added bar object.</returns>
    public Bar Add(String text,String textID)
    {
        // The bar gets its parent before the setters run, because setText and setTextID redraw
        // through getWOutlookBar. Those redraws happen before the bar is in the list. The add
        // itself triggers no further redraw.
        Bar bar = new Bar(this);
        bar.setText(text);
        bar.setTextID(textID);

        m_pBars.add(bar);

        return bar;
    }

    
    /// <summary>
    /// Removes bar with specified index.
    /// </summary>
    /// <param name="index">Bar index.</param>
    public void remove(int index)
    {
        // No redraw follows the removal. An out-of-range index throws IndexOutOfBoundsException.
        // The removed bar keeps its parent reference, so its getIndex returns -1.
        m_pBars.remove(index);
    }

    /// <summary>
    /// Removes specified bar.
    /// </summary>
    /// <param name="bar">Bar to remove.</param>
    public void remove(Bar bar)
    {
        // Only the first matching bar is removed. If the bar is absent, nothing changes.
        m_pBars.remove(bar);
    }

   
    /// <summary>
    /// Gets index of the specified bar.
    /// </summary>
    /// <param name="bar">Bar object.</param>
    /// <returns>Returns bar index, or -1 if specified bar doesn't exist.</returns>
    public int indexOf(Bar bar)
    {
        return m_pBars.indexOf(bar);
    }


    /// <summary>
    /// Gets bar with the specified index.
    /// </summary>
    /// <param name="index">Index of the bar to retrieve.</param>
    /// <returns>Returns bar.</returns>
    public Bar get(int index)
    {
        return m_pBars.get(index);
    }


    /// <summary>
    /// Gets number of added bars.
    /// </summary>
    public int getCount()
    {
        return m_pBars.size();
    }

    
    /// <summary>
    /// Gets all visible bars.
    /// </summary>
    public Bar[] getVisibleBars()
    {
        // The result is a snapshot in collection order, so later changes to the collection are not
        // reflected in the returned array.
        ArrayList<Bar> visibleItems = new ArrayList<Bar>();
        for(Bar item : this){
            if(item.getVisible()){
                visibleItems.add(item);
            }
        }

        Bar[] retVal = new Bar[visibleItems.size()];
        visibleItems.toArray(retVal);
        return retVal;
    }

    
    /// <summary>
    /// Gets paraen WOutlookBar.
    /// </summary>
    public WOutlookBar getWOutlookBar()
    {
        return m_pOutlookBar;
    }
    
    
    /// <summary>
    /// Returns a Bar list iterator.
    /// </summary>
    /// <returns>returns a Bar list iterator.</returns>
    public Iterator<Bar> iterator()
    {
        // This is the live list iterator. Adding or removing bars while iterating throws
        // ConcurrentModificationException.
        return m_pBars.iterator();
    }
}
