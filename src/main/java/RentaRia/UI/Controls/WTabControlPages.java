package RentaRia.UI.Controls;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class represents tab pages collection.
 */
public class WTabControlPages implements Iterable<WTabControlPage>
{
    /**
     * Bar whose items pair one-to-one with pages added here.
     */
    private WTabBar                      m_pTabBar = null;
    private ArrayList<WTabControlPage> m_pItems            = null;
    
    /// <summary>
    /// Default constructor.
    /// </summary>
    /// <param name="tabControl">Tab control.</param>
    /// <param name="tabBar">Tab bar control that belongs to <b>tabControl</b>.</param>
    protected WTabControlPages(WTabControl tabControl,WTabBar tabBar)
    {
        m_pTabBar = tabBar;
        m_pItems = new ArrayList<WTabControlPage>();
    }

    /// <summary>
    /// Adds tab page to collection.
    /// </summary>
    /// <param name="text">Tab page text.</param>
    /// <param name="tabPage">Tab page UI control.</param>
    public void Add(String text,Component tabPage)
    {
        // Defaults: empty text ID, image index -1, no user tag.
        Add(text,tabPage,-1,null);
    }

    /// <summary>
    /// Adds tab page to collection.
    /// </summary>
    /// <param name="text">Tab page text.</param>
    /// <param name="textID">Text ID related to text. Used to provide multilanguage support.</param>
    /// <param name="tabPage">Tab page UI control.</param>
    public void Add(String text,String textID,Component tabPage)
    {
        Add(text,textID,tabPage,-1,null);
    }

    /// <summary>
    /// Adds tab page to collection.
    /// </summary>
    /// <param name="text">Tab page text.</param>
    /// <param name="tabPage">Tab page UI control.</param>
    /// <param name="imageIndex">Image index.</param>
    /// <param name="tag">User data.</param>
    public void Add(String text,Component tabPage,int imageIndex,Object tag)
    {
        Add(text,"",tabPage,imageIndex,tag);
    }

    /// <summary>
    /// Adds tab page to collection.
    /// </summary>
    /// <param name="text">Tab page text.</param>
    /// <param name="textID">Text ID related to text. Used to provide multilanguage support.</param>
    /// <param name="tabPage">Tab page UI control.</param>
    /// <param name="imageIndex">Image index.</param>
    /// <param name="tag">User data.</param>
    public void Add(String text,String textID,Component tabPage,int imageIndex,Object tag)
    {
        // The tab item is created with a null tag, then linked: the page wraps the item and the
        // item's tag points back to the page. WTabControl.OnTabChanged relies on this back link to
        // find the component to show.
        WTabBarItem tab = m_pTabBar.getTabs().Add(text,textID,null,imageIndex);

        WTabControlPage page = new WTabControlPage(tab,tabPage);
        // The user tag is kept on the page because the item's tag slot holds the page itself.
        page.setTag(tag);
        tab.setTag(page);
        m_pItems.add(page);        
    }

    /// <summary>
    /// Removes page from collection.
    /// </summary>
    /// <param name="page">Tab page.</param>
    /// <remarks>The page's tab item is not removed from the tab bar.</remarks>
    public void Remove(WTabControlPage page)
    {
        m_pItems.remove(page);
    }

    /// <summary>
    /// Removes all items inside collection.
    /// </summary>
    public void Clear()
    {
        // Like Remove, this leaves the tab bar's items in place.
        m_pItems.clear();
    }
    
    /// <summary>
    /// Gets the index of specified page.
    /// </summary>
    /// <param name="page">Tab page.</param>
    /// <returns></returns>
    public int IndexOf(WTabControlPage page)
    {
        // Returns -1 when the page is not in the collection.
        return m_pItems.indexOf(page);
    }

    /// <summary>
    /// Gets tab pages count.
    /// </summary>
    public int getCount()
    {
        return m_pItems.size();
    }

    /// <summary>
    /// Gets specified page.
    /// </summary>
    public WTabControlPage get(int index)
    {
        // Throws IndexOutOfBoundsException when index is outside 0..getCount()-1.
        return m_pItems.get(index);
    }
    
    @Override
    public Iterator<WTabControlPage> iterator()
    {
        return m_pItems.iterator();
    }
}
