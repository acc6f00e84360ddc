package RentaRia.UI.Controls;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * WTabBarItem collection.
 */
public class WTabBarItems implements Iterable<WTabBarItem>
{
    /**
     * Owning tab bar, fixed at construction.
     */
    private WTabBar          m_pWTabBar = null;
    private ArrayList<WTabBarItem> m_pTabs    = null;
    
    /// <summary>
    /// Default constructor.
    /// </summary>
    /// <param name="tabBar"></param>
    protected WTabBarItems(WTabBar tabBar)
    {
        m_pWTabBar = tabBar;
        m_pTabs = new ArrayList<WTabBarItem>();
    }

    /// <summary>
    /// Adds tab item.
    /// </summary>
    /// <param name="caption">Caption text.</param>
    /// <returns></returns>
    public WTabBarItem Add(String caption)
    {
        // Defaults: no tag, image index -1 and, through the four-argument overload, empty text ID.
        return Add(caption,null,-1);
    }

    /// <summary>
    /// Adds tab item.
    /// </summary>
    /// <param name="caption">Caption text.</param>
    /// <param name="tag">User data.</param>
    /// <returns></returns>
    public WTabBarItem Add(String caption,Object tag)
    {
        return Add(caption,tag,-1);
    }

    /// <summary>
    /// Adds tab item.
    /// </summary>
    /// <param name="caption">Caption text.</param>
    /// <param name="tag">User data.</param>
    /// <param name="imageIndex">Image index.</param>
    /// <returns></returns>
    public WTabBarItem Add(String caption,Object tag,int imageIndex)
    {
        return Add(caption,"",tag,imageIndex);
    }

    /// <summary>
    /// Adds tab item.
    /// </summary>
    /// <param name="caption">Caption text.</param>
    /// <param name="textID">Text related with caption. Used for text multilanguage.</param>
    /// <param name="tag">User data.</param>
    /// <param name="imageIndex">Image index.</param>
    /// <returns></returns>
    public WTabBarItem Add(String caption,String textID,Object tag,int imageIndex)
    {
        // Each item gets a back reference to this collection. New items are appended, so the
        // returned item's index equals the count before the call.
        WTabBarItem tab = new WTabBarItem(this);
        tab.setText(caption);
        tab.setTextID(textID);
        tab.setTag(tag);
        tab.setImageIndex(imageIndex);
        m_pTabs.add(tab);

        return tab;
    }

    /// <summary>
    /// Removes specified tab from collection.
    /// </summary>
    /// <param name="index">Index on tab.</param>
    public void Remove(int index)
    {
        // Only drops the item from this list. An out-of-range index throws
        // IndexOutOfBoundsException.
        m_pTabs.remove(index);
    }

    /// <summary>
    /// Removes all tabs collected.
    /// </summary>
    public void Clear()
    {
        m_pTabs.clear();
    }

    /// <summary>
    /// Gets tab item index in collection.
    /// </summary>
    /// <param name="tab">Tab item.</param>
    /// <returns></returns>
    public int IndexOf(WTabBarItem tab)
    {
        return m_pTabs.indexOf(tab);
    }

    /// <summary>
    /// Gets collection tabs count.
    /// </summary>
    public int getCount()
    {
        return m_pTabs.size();
    }

    /// <summary>
    /// Gets indexed tab.
    /// </summary>
    public WTabBarItem get(int index)
    {
        // Throws IndexOutOfBoundsException when index is outside 0..getCount()-1.
        return m_pTabs.get(index);
    }

    /// <summary>
    /// Gets only visible items.
    /// </summary>
    public WTabBarItem[] getVisibleItems()
    {
        // Keeps collection order. With no visible items the result is an empty array, never null.
        ArrayList<WTabBarItem> items = new ArrayList<WTabBarItem>();
        for(WTabBarItem item : this){
            if(item.getVisible()){
                items.add(item);
            }
        }
        
        WTabBarItem[] retVal = new WTabBarItem[items.size()];
        items.toArray(retVal);

        return retVal;
    }

    /// <summary>
    /// Gets associated WTabBar control.
    /// </summary>
    public WTabBar getWTabBar()
    {
        return m_pWTabBar;
    }
        
    @Override
    public Iterator<WTabBarItem> iterator(){
        // The list's own iterator: adding or removing items while iterating makes it throw
        // ConcurrentModificationException.
        return m_pTabs.iterator();
    }
}
