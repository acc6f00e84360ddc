package RentaRia.UI.Controls;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Combo box items collection.
 */
public class WComboItems implements Iterable<WComboItem>
{
	private ArrayList<WComboItem> m_pItems = null;
	

	/**
	 * Default constructor.
	 */
    protected WComboItems()
    {
        // The constructor is protected, so collections are created inside this package or by
        // subclasses, as WComboBox does.
        m_pItems = new ArrayList<WComboItem>();
    }

    
    /**
     * Add new item with specified text.
     * @param text
     */
    public void Add(String text)
    {
    	// The item gets a null tag.
    	Add(text,null);
    }
    
    /**
     * Add new item with specified text and tag.
     * @param text
     * @param tag Tag value.
     */
    public void Add(String text,Object tag)
    {
    	WComboItem it = new WComboItem(text);
    	it.setTag(tag);
    	m_pItems.add(it);
    }
    
    /**
     * Gets if collection contains specified item.
     * @param item Item to check.
     * @return Returns true if item contained in collection, otherwise false.
     */
    public boolean Contains(WComboItem item)
    {
    	// WComboItem does not override equals, so this and IndexOf match by identity. Two items
    	// with the same text are distinct.
    	return m_pItems.contains(item);
    }
    
    /**
     * Gets specified item index or -1 if it does not exist in collection.
     * @return
     */
    public int IndexOf(WComboItem item)
    {
    	return m_pItems.indexOf(item);
    }
    
    /**
     * Removes specified item from collection.
     * @param item
     */
    public void Remove(WComboItem item)
    {
    	// Removing the selected item leaves WComboBox's selection set, but getSelectedIndex then
    	// returns -1.
    	m_pItems.remove(item);
    }
    
    /**
     * Removes all items from collection.
     */
    public void Clear()
    {
    	m_pItems.clear();
    }
    
    /**
     * Gets item at specified index.
     */
    public WComboItem get(int index)
    {
    	// Throws IndexOutOfBoundsException outside 0..getCount()-1.
    	return m_pItems.get(index);
    }
    
    /**
     * Gets number of items in collection.
     * @return
     */
    public int getCount()
    {
    	return m_pItems.size();
    }

	/**
     * Gets a item iterator. 
     * @return Returns a WComboItem collection iterator.
     */
	public Iterator<WComboItem> iterator() 
	{
		return m_pItems.iterator();
	}
}
