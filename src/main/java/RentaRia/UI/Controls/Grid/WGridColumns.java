package RentaRia.UI.Controls.Grid;

import java.util.ArrayList;
import java.util.Iterator;

/// <summary>
/// Grid columns collection.
/// </summary>
public class WGridColumns implements Iterable<WGridColumn>
{
    /**
     * Ordered collection of a view's columns. Names are unique regardless of case, and the order
     * is the display order.
     */
    private WGridTableView          m_pView     = null;
    private ArrayList<WGridColumn>  m_pColumns  = null;


    /// <summary>
    /// Default constructor.
    /// </summary>
    /// <param name="parentView">Owner view.</param>
    protected WGridColumns(WGridTableView parentView)
    {
        m_pView = parentView;
        m_pColumns = new ArrayList<WGridColumn>();
    }


    /// <summary>
    /// Adds column to collection.
    /// </summary>
    /// <param name="text">Column text. If text empty string, text part bar not displayed.</param>
    /// <returns></returns>
    public WGridColumn AddColumn(String text) throws Exception
    {
        // Each shorter overload fills in defaults and passes down: width 20, mapping "", cell
        // alignment 2 and format "".
        return AddColumn(text,20);
    }

    /// <summary>
    /// Adds column to collection.
    /// </summary>
    /// <param name="text">Column text. If text empty string, text part bar not displayed.</param>
    /// <param name="width">Column width in characters.</param>
    /// <returns></returns>
    public WGridColumn AddColumn(String text,int width) throws Exception
    {
        return AddColumn(text,width,"");
    }
    
    /// <summary>
    /// Adds column to collection.
    /// </summary>
    /// <param name="text">Column text. If text empty string, text part bar not displayed.</param>
    /// <param name="width">Column width in characters.</param>
    /// <param name="mappingName">Table column mapping name or "" if not mapping data.</param>
    /// <returns></returns>
    public WGridColumn AddColumn(String text,int width,String mappingName) throws Exception
    {
        return AddColumn(text,width,mappingName,2);
    }

    /// <summary>
    /// Adds column to collection.
    /// </summary>
    /// <param name="text">Column text. If text empty string, text part bar not displayed.</param>
    /// <param name="textID">Column text localization ID.</param>
    /// <param name="width">Column width in characters.</param>
    /// <param name="mappingName">Table column mapping name or "" if not mapping data.</param>
    /// <returns></returns>
    public WGridColumn AddColumn(String text,String textID,int width,String mappingName) throws Exception
    {
        return AddColumn(text,textID,width,mappingName,2);
    }

    /// <summary>
    /// Adds column to collection.
    /// </summary>
    /// <param name="name">Column unique name.</param>
    /// <param name="text">Column text.</param>
    /// <param name="textID">Column text localization ID.</param>
    /// <param name="width">Column width in characters.</param>
    /// <param name="mappingName">Table column mapping name or "" if not mapping data.</param>
    /// <returns></returns>
    public WGridColumn AddColumn(String name,String text,String textID,int width,String mappingName) throws Exception
    {
        return AddColumn(name,text,textID,width,mappingName,2,"");
    }

    
    /// <summary>
    /// Adds column to collection.
    /// </summary>
    /// <param name="text">Column text. If text empty string, text part bar not displayed.</param>
    /// <param name="width">Column width in characters.</param>
    /// <param name="mappingName">Table column mapping name or "" if not mapping data.</param>
    /// <param name="cellTextHzAlign">Cell text horizontal text align.</param>
    /// <returns></returns>
    public WGridColumn AddColumn(String text,int width,String mappingName,int cellTextHzAlign) throws Exception
    {
        return AddColumn(text,"",width,mappingName,cellTextHzAlign,"");
    }


    /// <summary>
    /// Adds column to collection.
    /// </summary>
    /// <param name="text">Column text. If text empty string, text part bar not displayed.</param>
    /// <param name="textID">Column text localization ID.</param>
    /// <param name="width">Column width in characters.</param>
    /// <param name="mappingName">Table column mapping name or "" if not mapping data.</param>
    /// <param name="cellTextHzAlign">Cell text horizontal text align.</param>    
    /// <returns></returns>
    public WGridColumn AddColumn(String text,String textID,int width,String mappingName,int cellTextHzAlign) throws Exception
    {
        return AddColumn(text,textID,width,mappingName,cellTextHzAlign,"");
    }

    /// <summary>
    /// Adds column to collection.
    /// </summary>
    /// <param name="name">Column unique name.</param>
    /// <param name="text">Column text. If text empty string, text part bar not displayed.</param>
    /// <param name="textID">Column text localization ID.</param>
    /// <param name="width">Column width in characters.</param>
    /// <param name="mappingName">Table column mapping name or "" if not mapping data.</param>
    /// <param name="cellTextHzAlign">Cell text horizontal text align.</param>    
    /// <returns></returns>
    public WGridColumn AddColumn(String name,String text,String textID,int width,String mappingName,int cellTextHzAlign) throws Exception
    {
        return AddColumn(name,text,textID,width,mappingName,cellTextHzAlign,"");
    }


    /// <summary>
    /// Adds column to collection.
    /// </summary>
    /// <param name="text">Column text. If text empty string, text part bar not displayed.</param>
    /// <param name="width">Column width in characters.</param>
    /// <param name="mappingName">Table column mapping name or "" if not mapping data.</param>
    /// <param name="cellTextHzAlign">Cell text horizontal text align.</param>
    /// <param name="cellTextFormat">Cell text format string.(If string not empty, causes string.Format call for cell text.
    /// Example: set "{0:0000}" for integer cell to have smth like this: 0032.</param>
    /// <returns></returns>
    public WGridColumn AddColumn(String text,int width,String mappingName,int cellTextHzAlign,String cellTextFormat) throws Exception
    {
        return AddColumn(text,"",width,mappingName,cellTextHzAlign,cellTextFormat);
    }

    /// <summary>
    /// Adds column to collection.
    /// </summary>
    /// <param name="text">Column text. If text empty string, text part bar not displayed.</param>
    /// <param name="textID">Column text localization ID.</param>
    /// <param name="width">Column width in characters.</param>
    /// <param name="mappingName">Table column mapping name or "" if not mapping data.</param>
    /// <param name="cellTextHzAlign">Cell text horizontal text align.</param>
    /// <param name="cellTextFormat">Cell text format string.(If string not empty, causes string.Format call for cell text.
    /// Example: set "{0:0000}" for integer cell to have smth like this: 0032.</param>
    /// <returns></returns>
    public WGridColumn AddColumn(String text,String textID,int width,String mappingName,int cellTextHzAlign,String cellTextFormat) throws Exception
    {
        // Generate unique column name.
        int columnNumber = getCount() + 1;
        String columnName = "Column " + columnNumber;
        // Starts from a name derived from the current column count and counts up while it is taken.
        boolean columnExists = true;
        while(columnExists){
            columnExists = false;
            for(WGridColumn col : m_pColumns){
                if(col.getColumnName().toLowerCase().equals(columnName.toLowerCase())) columnExists = true;
            }
            if(columnExists) columnName = "Column " + (++columnNumber);
        }


        return AddColumn(columnName,text,textID,width,mappingName,cellTextHzAlign,cellTextFormat);
    }

    /// <summary>
    /// Adds column to collection.
    /// </summary>
    /// <param name="name">Column unique name.</param>
    /// <param name="text">Column text. If text empty string, text part bar not displayed.</param>
    /// <param name="textID">Column text localization ID.</param>
    /// <param name="width">Column width in characters.</param>
    /// <param name="mappingName">Table column mapping name or "" if not mapping data.</param>
    /// <param name="cellTextHzAlign">Cell text horizontal text align.</param>    
    /// <param name="cellTextFormat">Cell text format string.(If string not empty, causes string.Format call for cell text.
    /// Example: set "{0:0000}" for integer cell to have smth like this: 0032.</param>
    /// <returns></returns>
    public WGridColumn AddColumn(String name,String text,String textID,int width,String mappingName,int cellTextHzAlign,String cellTextFormat) throws Exception
    {        
        // Check if name already in use.
        for(WGridColumn col : m_pColumns){
            // Case-insensitive, like get(String). A duplicate throws before the column is created.
            if(col.getColumnName().toLowerCase().equals(name.toLowerCase())) throw new Exception("Column '" + name + "' with specified name already exists in columns collection !");
        }
      
        WGridColumn col = new WGridColumn(this,name);
        // The setters below notify the view while the column is not yet in this collection.
        // Handlers must not expect to find it here.
        col.setText(text);
        col.setTextID(textID);
        col.setWidth(width);
        col.setMappingName(mappingName);
        col.setCellsTextAlign(cellTextHzAlign);
        col.setCellTextFormat(cellTextFormat);
        // The column is appended last, so it only becomes visible to lookups after it is fully
        // configured.
        m_pColumns.add(col);

        return col;
    }


    /// <summary>
    /// Returns the index of first occurrence of the specified element in this list.
    /// </summary>
    /// <param name="column"></param>
    /// <returns></returns>
    public int indexOf(WGridColumn column)
    {
        return m_pColumns.indexOf(column);
    }


    /// <summary>
    /// Removes column from collection.
    /// </summary>
    /// <param name="column">Column to delete.</param>
    public void remove(WGridColumn column)
    {
        // Removing a column that is not in the collection does nothing. Neither remove nor Clear
        // notifies the view.
        m_pColumns.remove(column);
    }

    /// <summary>
    /// Removes all columns from collection.
    /// </summary>
    public void Clear()
    {
        m_pColumns.clear();
    }


    /// <summary>
    /// Moves specified column to new index.
    /// </summary>
    /// <param name="column">Column to move.</param>
    /// <param name="index">New index for column.</param>
    public void MoveColumn(WGridColumn column,int index)
    {
        // If the column was not in the collection, it is still inserted at the given index.
        m_pColumns.remove(column);
        m_pColumns.add(index,column);
    }
  

    /// <summary>
    /// Gets number of columns.
    /// </summary>
    public int getCount()
    {
        return m_pColumns.size();
    }

    /// <summary>
    /// Gets specified column.
    /// </summary>
    /// <param name="index">Column index.</param>
    public WGridColumn get(int index)
    {
        return m_pColumns.get(index);
    }

    /// <summary>
    /// Gets specified column.
    /// </summary>
    /// <param name="name">Column name.</param>
    public WGridColumn get(String name)
    {
        for(WGridColumn col : m_pColumns){
            // The first case-insensitive match wins, and null means no such column.
            if(col.getColumnName().toLowerCase().equals(name.toLowerCase())) return col;
        }

        return null;
    }


    /// <summary>
    /// Gets visible columns.
    /// </summary>
    public WGridColumn[] getVisibleColumns()
    {
        // Keeps collection (display) order. When nothing is visible the result is an empty array,
        // not null.
        ArrayList<WGridColumn> visibleColumns = new ArrayList<WGridColumn>();

        for(WGridColumn col : this){
            if(col.getVisible()){
                visibleColumns.add(col);
            }
        }

        WGridColumn[] retVal = new WGridColumn[visibleColumns.size()];
        visibleColumns.toArray(retVal);

        return retVal;
    }


    /// <summary>
    /// Gets owner view.
    /// </summary>
    public WGridTableView getView()
    {
        return m_pView;
    }

	/**
	 * Returns the live list iterator, so structural changes during iteration throw
	 * ConcurrentModificationException.
	 */
	public Iterator<WGridColumn> iterator() {
		return m_pColumns.iterator();
	}
}
