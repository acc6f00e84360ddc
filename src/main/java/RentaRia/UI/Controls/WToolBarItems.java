package RentaRia.UI.Controls;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Ordered, name-keyed collection of the buttons on one WToolBar. Names are unique regardless of
 * case, and iteration follows the order of addition.
 */
public class WToolBarItems implements Iterable<WToolBarItem>
{
    private WToolBar                   m_pToolBar  = null;
    private ArrayList<WToolBarItem>    m_pItems    = null;
         
    /// <summary>
    /// Default constructor.
    /// </summary>
    protected WToolBarItems(WToolBar toolbar)
    {
        // Every item created here is bound to this toolbar, not to the collection.
        m_pToolBar = toolbar;
        m_pItems = new ArrayList<WToolBarItem>();
    }
        

	/// <summary>
    /// Adds button to toolbar. Button width is calculated automatically.
    /// </summary>
    /// <param name="imageIndex">Image index.</param>
    /// <returns>Returns added button.</returns>
    public WToolBarItem Add(int imageIndex) throws Exception
    {
        // Adds a plain button with no menu and an empty-string tag under a generated name.
        return Add(GetFreeToolbarItemName(),imageIndex,null,"");
    }

    /// <summary>
    /// Adds separator button to toolbar.
    /// </summary>
    /// <param name="separator">Separator flag.</param>
    /// <returns>Returns added button.</returns>
    public WToolBarItem Add(boolean separator) throws Exception
    {
        // The flag value is not passed on; the item is always added as a separator, with no image
        // (-1), no menu and an empty-string tag.
        return Add(GetFreeToolbarItemName(),true,-1,null,"");
    }

    /// <summary>
    /// Adds button to toolbar. Button width is calculated automatically.
    /// </summary>
    /// <param name="name">Button name.</param>
    /// <param name="imageIndex">Image index.</param>
    /// <param name="tag">User data.</param>
    /// <returns>Returns added button.</returns>
    public WToolBarItem Add(String name,int imageIndex,Object tag) throws Exception
    {
        return Add(name,imageIndex,null,tag);
    }

    /// <summary>
    /// Adds button to toolbar. Button width is calculated automatically.
    /// </summary>
    /// <param name="name">Button name.</param>
    /// <param name="imageIndex">Image index.</param>
    /// <param name="menu">Ref to WContextMenu. Invokes when user pressed mouse on button key.</param>
    /// <param name="tag">User data.</param>
    /// <returns>Returns added button.</returns>
    public WToolBarItem Add(String name,int imageIndex,WContextMenu menu,Object tag) throws Exception
    {
        // Every non-separator overload ends here, so every button shares the duplicate-name check
        // below.
        return Add(name,false,imageIndex,menu,tag);
	}

    /// <summary>
    /// Adds button to toolbar. Button width is calculated automatically.
    /// </summary>
    /// <param name="name">Button name.</param>
    /// <param name="separator">Separator flag.</param>
    /// <param name="imageIndex">Image index.</param>
    /// <param name="menu">Ref to WContextMenu. Invokes when user pressed mouse on button key.</param>
    /// <param name="tag">User data.</param>
    /// <returns>Returns added button.</returns>
    public WToolBarItem Add(String name,boolean separator,int imageIndex,WContextMenu menu,Object tag) throws Exception
    {			
        // Check if name already in use.
        for(int i=0;i<m_pItems.size();i++){
            WToolBarItem item = m_pItems.get(i);
            // Names are compared by lowercase form, so "Save" and "save" collide. A duplicate
            // throws before anything is created, which leaves the collection unchanged.
            if(item.getName().toLowerCase().equals(name.toLowerCase())) throw new Exception("Item '" + name + "' with specified name already exists in columns collection !");
        }

        // The item is fully configured before it is added, so it never appears in the list half
        // set up.
        WToolBarItem item = new WToolBarItem(m_pToolBar,name);
        item.setImageIndex(imageIndex);
        item.setMenu(menu);
        item.setTag(tag);
        item.setSeparator(separator);
        m_pItems.add(item);

        return item;
    }

    /// <summary>
    /// Removes specified toolbar button.
    /// </summary>
    /// <param name="index">Button index.</param>
    public void Remove(int index)
    {
        // Positions of later items shift down by one. An index outside 0..getCount()-1 throws
        // IndexOutOfBoundsException.
        m_pItems.remove(index);
    }

    /// <summary>
    /// Gets toolbar button by specified index.
    /// </summary>
    public WToolBarItem get(int index)
    {
        return m_pItems.get(index);
    }

    /// <summary>
    /// Gets toolbar button with specified name.
    /// </summary>
    public WToolBarItem get(String name)
    {
        for(int i=0;i<m_pItems.size();i++){
            WToolBarItem item = m_pItems.get(i);
            // Lookup is case-insensitive, like the duplicate check in Add. The first match wins,
            // and null means no such name.
            if(item.getName().toLowerCase().equals(name.toLowerCase())) return item;
        }

        return null;
    }

    /// <summary>
    /// Gets number of toolbar buttons.
    /// </summary>
    public int getCount()
    {
        return m_pItems.size();
    }

    /// <summary>
    /// Gets visible toolbar buttons.
    /// </summary>
    public WToolBarItem[] getVisibleItems()
    {
        // Keeps collection order. When nothing is visible the result is an empty array, not null.
        ArrayList<WToolBarItem> visibleItems = new ArrayList<WToolBarItem>();

        for(Iterator<WToolBarItem> e = this.iterator();e.hasNext();){
        	WToolBarItem item = e.next();
            if(item.getVisible()) visibleItems.add(item);
        }

        WToolBarItem[] retVal = new WToolBarItem[visibleItems.size()];
        visibleItems.toArray(retVal);

        return retVal;
    }

    /// <summary>
    /// Returns free unique button name.
    /// </summary>
    /// <returns></returns>
    private String GetFreeToolbarItemName()
    {
        // Built from the current item count, counting up while the name is taken.
        int number = getCount() + 1;
        String name = "Item " + number;
        boolean nameExists = true;
        while(nameExists){
            nameExists = false;
            for(int i=0;i<m_pItems.size();i++){
            	WToolBarItem item = m_pItems.get(i);
                if(item.getName().toLowerCase().equals(name.toLowerCase())) nameExists = true;
            }
            if(nameExists) name = "Item " + (++number);
        }

        return name;
    }
   
	/**
	 * Returns the list's own iterator, so adding or removing items while iterating throws
	 * ConcurrentModificationException.
	 */
	public Iterator<WToolBarItem> iterator() {
		return m_pItems.iterator();
	}
}
