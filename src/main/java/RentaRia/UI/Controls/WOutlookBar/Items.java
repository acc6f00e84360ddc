package RentaRia.UI.Controls.WOutlookBar;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents WOutlookBar bar items collection.
 */
public class Items implements Iterable<Item>
{
    private Bar m_pBar = null;
    private ArrayList<Item> m_pItems = null;

    
    /// <summary>
    /// Default constructor.
    /// </summary>
    /// <param name="bar">Parent bar object.</param>
    protected Items(Bar bar)
    {
        // Every item reaches its bar and control through this reference, so it must be non-null.
        m_pBar = bar;

        m_pItems = new ArrayList<Item>();
    }
    
    
    /// <summary>
    /// Adds item to the collection.
    /// </summary>
    /// <param name="text">Item text.</param>
    /// <param name="imageIndex">index of the item's image in the imageList.</param>
    public void Add(String text,int imageIndex)
    {
        // The shorter overloads pass an empty text ID and a null tag.
        this.Add(text,"",imageIndex,null);
    }

    /// <summary>
    /// Adds item to the collection.
    /// </summary>
    /// <param name="text">Item text.</param>
    /// <param name="textID">Text ID. This value is used for multi-language support.</param>
    /// <param name="imageIndex">index of the item's image in the imageList.</param>
    public void Add(String text,String textID,int imageIndex)
    {
        this.Add(text,textID,imageIndex,null);
    }

    /// <summary>
    /// Adds item to the collection.
    /// </summary>
    /// <param name="text">Item text.</param>
    /// <param name="imageIndex">index of the item's image in the imageList.</param>
    /// <param name="tag">Object associated with the item.</param>
    public void Add(String text,int imageIndex,Object tag)
    {
        this.Add(text,"",imageIndex,tag);
    }

    /// <summary>
    /// Adds item to the collection.
    /// </summary>
    /// <param name="text">Item text.</param>
    /// <param name="textID">Text ID. This value is used for multi-language support.</param>
    /// <param name="imageIndex">index of the item's image in the imageList.</param>
    /// <param name="tag">Object associated with the item.</param>
    public void Add(String text,String textID,int imageIndex,Object tag)
    {
        // The item gets this collection as parent before any setter, because the setters redraw
        // through it.
        Item item = new Item(this);
        item.setTag(tag);
        // setText, setImageIndex and setTextID each redraw when the value changes, while the item
        // is not yet in the list. Together with the final update, one Add can redraw the control
        // up to four times.
        item.setText(text);
        item.setImageIndex(imageIndex);
        // textID must not be null, because getText calls length() on it.
        item.setTextID(textID);

        // The item is appended at the end. Duplicate texts and image indexes are allowed.
        m_pItems.add(item);

        // This redraw is the first one that sees the new item in the list.
        this.getBar().OnBarNeedsUpdate();
    }

    
    /// <summary>
    /// Gets if the specified item exist in the collection.
    /// </summary>
    /// <param name="item">Item which to check.</param>
    /// <returns>Returns true if item exists in the collection, otherwise false.</returns>
    public boolean Contains(Item item)
    {
        return m_pItems.contains(item);
    }

    
    /// <summary>
    /// Gets the index of the specified item in the collection.
    /// </summary>
    /// <param name="item">Item which index to get.</param>
    /// <returns>Returns item index, or -1 if specified item doesn't exist in the collection.</returns>
    public int IndexOf(Item item)
    {
        // Item does not override equals, so lookup is by identity. Returns -1 when the item is
        // absent.
        return m_pItems.indexOf(item);
    }

    
    /// <summary>
    /// Gets item with the specified index.
    /// </summary>
    /// <param name="index">Item index.</param>
    /// <returns>Returns item.</returns>
    public Item get(int index)
    {
        // An out-of-range index throws IndexOutOfBoundsException.
        return m_pItems.get(index);
    }

    
    /// <summary>
    /// Gets all added items count.
    /// </summary>
    public int getCount()
    {
        return m_pItems.size();
    }

    
    /// <summary>
    /// Gets all visible items. 
    /// </summary>
    public Item[] getVisibleItems()
    {
        // The result is a snapshot in collection order, so later changes are not reflected.
        ArrayList<Item> visibleItems = new ArrayList<Item>();
        for(Item item : this){
            if(item.getVisible()){
                visibleItems.add(item);
            }
        }

        Item[] retVal = new Item[visibleItems.size()];
        visibleItems.toArray(retVal);
        return retVal;
    }

    
    /// <summary>
    /// Gets owner bar object.
    /// </summary>
    public Bar getBar()
    {
        return m_pBar;
    }
    
    
    /// <summary>
    /// Returns a Items list iterator.
    /// </summary>
    /// <returns>Returns a Items list iterator.</returns>
    public Iterator<Item> iterator()
    {
        // This is the live list iterator. Changing the list while iterating throws
        // ConcurrentModificationException.
        return m_pItems.iterator();
    }
}
