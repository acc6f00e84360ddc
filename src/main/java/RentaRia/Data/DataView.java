package RentaRia.Data;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.EventListenerList;

/*
 TODO :
  - Fix implementation of: Row filter and Sort properties
*/

public class DataView implements Iterable<DataRowView>
{    
    /**
     * RaiseListChanged notifies the registered listeners when the row filter changes.
     */
    private EventListenerList      m_pListners              = null;
    private DataTable              m_pTable                 = null;                                 // The DataTable to view.
    private ArrayList<DataRowView> m_pViewRows              = null;                                 // RowsCollection of DataView. This may be a sorted or filtered subset of the rows in Table.
    /**
     * Holds the rows matching m_RowFilter. getCount, get and iterator read this list instead of
     * m_pViewRows whenever the filter is non-empty.
     */
    private ArrayList<DataRowView> m_pViewFilteredRows      = null;
    private DataRowView            m_pParentRow             = null;                                 // This propertys used only for child relations.
    private String                 m_RowFilter              = "";                                   // Filtering criteria for DataView
    private String                 m_Sort                   = "";                                   // The sort column names and sort order for this view
  
    
    public DataView(DataTable table)
    {
        // An empty relation name with a null parent binds the view to all rows of the table
        // itself.
        this(table,"",null);
    }
    
    
    protected DataView(DataTable table,String relationName,DataRowView parentRow)
    {
        m_pTable = table;
        m_pParentRow = parentRow;
        m_pViewFilteredRows = new ArrayList<DataRowView>();

        m_pListners = new EventListenerList();

        // The rows are captured once here. Rows added to the table later appear only after
        // setSort(null) rebinds, or when they come through AddNew.
        CreateView(relationName);
    }
    
    
    private void CreateView(String relationName)
    {
        m_pViewRows = new ArrayList<DataRowView>();
        
        // Child relation given, bind to child table.
        if(relationName.length() > 0){
            // The relation name must exist and the parent row must be non-null. Only the first
            // parent/child column pair is compared.
            DataRelation relation = m_pTable.getDataSet().getRelations().get(relationName);
            DataTable childTable = relation.getChildColumns()[0].getTable();

            // m_pTable now points at the child table, so getTable, AddNew and setSort work on
            // child rows.
            m_pTable = childTable;

            // Create view of child table.
            for(int i=0;i<m_pTable.getRows().getCount();i++){
                // Instert only if child table field matches to current table field.
                if(m_pParentRow.get(relation.getParentColumns()[0].getColumnName()).equals(childTable.getRows().get(i).get(relation.getChildColumns()[0]))){
                    // The parent value must be non-null, because equals is called on it.
                    m_pViewRows.add(new DataRowView(this,childTable.getRows().get(i)));
                }
            }
        }
        // Bind to specified root table.
        else{
            // Create view of table.
            for(int i=0;i<m_pTable.getRows().getCount();i++){
                m_pViewRows.add(new DataRowView(this,m_pTable.getRows().get(i)));
            }
        }
    }
    
    
    /**
     * Deletes the row.
     * @param row
     */
    protected void Delete(DataRowView row)
    {
        // Removes the row from the view lists; the table keeps it.
        m_pViewRows.remove(row);
        m_pViewFilteredRows.remove(row);
    }
    
    /**
     * Adds a new row to a DataView.
     * @return 
     */
    public DataRowView AddNew()
    {
        // Create new row
        DataRowView drV = new DataRowView(this,m_pTable.NewRow(),true);
        
        // Appended to the unfiltered list only. While a row filter is set, get and getCount do not
        // include the new row.
        m_pViewRows.add(drV);
     
        return drV;
    }
    
    
    /*
        * By now will be used bubble sort which is realy slow for large collections.
    */   
    /**
     * Sort specified items.
     * @param startIndex
     * @param endIndex
     * @param columnName
     * @param asc_desc
     */
    private void Sort(int startIndex,int endIndex,String columnName,boolean asc_desc)
    {   
        // Bubble sort over the inclusive range startIndex..endIndex. For example, a range of 2..5
        // first compares the pairs (2,3), (3,4) and (4,5). Equal values are never swapped, which
        // keeps the order left by the previous sort column. A pass with no swaps ends the loop.
        boolean swapped = true;

        for(int i=endIndex;swapped && i>=1;i--){
            swapped = false;
            
            for(int j=startIndex;j<=(i-1);j++){
                DataRowView dr = m_pViewRows.get(j);
                DataRowView drNextRow = m_pViewRows.get(j + 1);
                Object drValue = dr.get(columnName);
                Object drNextRowValue = drNextRow.get(columnName);
                
                // Ascending swaps when the left value is greater. Descending swaps when it is
                // smaller.
                if(asc_desc){
                    if(CompareValues(asc_desc,drValue,drNextRowValue) > 0){
                        m_pViewRows.set(j,drNextRow);
                        m_pViewRows.set(j + 1,dr);
                        
                        swapped = true;
                    }
                }
                else{
                    if(CompareValues(asc_desc,drValue,drNextRowValue) < 0){
                        m_pViewRows.set(j,drNextRow);
                        m_pViewRows.set(j + 1,dr);
                        
                        swapped = true;
                    }
                }
            }
        }
    }
    
    
    /**
     * 
     * @param asc_desc
     * @param sourceValue
     * @param compareValue
     * @return 0 If values are equal,1 if source value bigger than destination value,-1 if source value is smaller than destination value.
     */
    private int CompareValues(boolean asc_desc,Object sourceValue,Object compareValue)
    {
        if(asc_desc){
            if(sourceValue == null && compareValue == null){
                return 0;
            }
            else if(sourceValue != null && compareValue == null){
                return 1;
            }
            else if(sourceValue == null){
                return -1;
            }
            else{
                // Non-null values are cast to Comparable and compared with compareTo, so they must
                // be of mutually comparable types, or a ClassCastException is thrown.
                return ((Comparable)sourceValue).compareTo(compareValue);
            }
        }
        else{
            if(sourceValue == null && compareValue == null){
                return 0;
            }
            else if(sourceValue != null && compareValue == null){
                return -1;
            }
            else if(sourceValue == null){
                return 1;
            }
            else{
                // Returns the same compareTo result as ascending; Sort flips the swap test
                // instead.
                return ((Comparable)sourceValue).compareTo(compareValue);
            }
        }
    }
    
       
    /**
     * Gets the number of records in the DataView after RowFilter and RowState have been applied.
     * @return 
     */
    public int getCount()
    {
        // A non-empty filter string switches count, get and iteration to the filtered list.
        if(getRowFilter().length() > 0){
            return m_pViewFilteredRows.size();
        }
        else{
            return m_pViewRows.size();
        }
    }
    
    
    /**
     * Gets a row of data from a specified table.
     * @param index
     * @return 
     */
    public DataRowView get(int index)
    {
        if(getRowFilter().length() > 0){
            return m_pViewFilteredRows.get(index);
        }
        else{
            return m_pViewRows.get(index);
        }
    }
    
    
    /**
     * Gets the expression used to filter which rows are viewed in the DataView.
     * @return 
     */
    public String getRowFilter()
    {
        return m_RowFilter;
    }
    
    public void setRowFilter(String value)
    {
        // Setting the same filter again does nothing and raises no event. The value must not be
        // null, because the methods below call its methods.
        if(!m_RowFilter.equals(value)){
            m_RowFilter = value;
            
            // The list is cleared first, so a filter matching neither form below leaves the view
            // with no rows until the filter is emptied.
            m_pViewFilteredRows.clear();
            
            // Simple filter criteria myColumn = 'value'
            if(getRowFilter().indexOf("=") > -1){
                // The filter is lower-cased before splitting, so the column is looked up by its
                // lower-case name. Only the first '=' splits, so "Name = 'a=b'" gives column
                // "name" and value "a=b".
                String[] p = getRowFilter().toLowerCase().split("=",2);
                String columnName = p[0].trim();
                String compareValue = p[1].trim();
                // One leading and one trailing quote are stripped, each checked separately.
                if(compareValue.startsWith("'")){
                    compareValue = compareValue.substring(1);
                }
                if(compareValue.endsWith("'")){
                    compareValue = compareValue.substring(0,compareValue.length() - 1);
                }
                                
                for(DataRowView dr : m_pViewRows){
                    if(dr.get(columnName) != null && dr.get(columnName).toString().toLowerCase().equals(compareValue.toLowerCase())){
                        m_pViewFilteredRows.add(dr);
                    }
                }
            }
            // Simple filter criteria myColumn Like *value*
            else if(getRowFilter().toLowerCase().indexOf("like") > -1){
                String[] p = getRowFilter().toLowerCase().split("like",2);
                String columnName = p[0].trim();
                String compareValue = p[1].trim();
                if(compareValue.startsWith("'")){
                    compareValue = compareValue.substring(1);
                }
                if(compareValue.endsWith("'")){
                    compareValue = compareValue.substring(0,compareValue.length() - 1);
                }
                
                if(compareValue.startsWith("*") || compareValue.endsWith("*")){
                    // A star stands for any text at its end and is cut off. For example, '*ab*'
                    // matches values containing "ab", 'ab*' values starting and '*ab' ending with it.
                    boolean anyStart = compareValue.startsWith("*");
                    boolean anyEnd = compareValue.length() > 1 && compareValue.endsWith("*");
                    compareValue = compareValue.substring(anyStart ? 1 : 0,compareValue.length() - (anyEnd ? 1 : 0));
                    
                    for(DataRowView dr : m_pViewRows){
                        // compareValue is already lower-case, because the whole filter was lowered
                        // before splitting.
                        String text = dr.get(columnName) == null ? null : dr.get(columnName).toString().toLowerCase();
                        if(text != null && (anyStart && anyEnd ? text.indexOf(compareValue) > -1 : anyStart ? text.endsWith(compareValue) : text.startsWith(compareValue))){
                            m_pViewFilteredRows.add(dr);
                        }
                    }
                }
                else{
                    System.out.println("TODO:" + getRowFilter());
                }
            }
            
            // Listeners are told only when the filter text actually changed.
            RaiseListChanged();
        }
    }
    
    
    /**
     * Gets the sort column or columns, and sort order for the table.
     * @return 
     */
    public String getSort()
    {
        return m_Sort;
    }
    
    /**
     * Sets the sort column or columns, and sort order for the table.
     * @param value 
     */
    public void setSort(String value)
    {
        // Rebinds to table order. Only views whose row is still in the table come back, and each
        // view is removed from the copy once it is matched, so it is used once.
        if(value == null || value.length() == 0){
            // Rebind rows in table order
            
            ArrayList<DataRowView> rows = (ArrayList<DataRowView>)m_pViewRows.clone();
            m_pViewRows.clear();
            for(DataRow dr : m_pTable.getRows()){
               for(DataRowView drV : rows){
                   if(drV.getRow().equals(dr)){
                       rows.remove(drV);
                       m_pViewRows.add(drV);
                       break;
                   }
               }
            }
        }
        else{
            ArrayList<String> lastColumns = new ArrayList<String>();
            // Items are split on ',' and then on single spaces with no trimming, so write them as
            // "name asc,age desc" with no space after the comma.
            String[] sortList = value.split(",");

            for(String sort : sortList){
                String[] sortParams = sort.split(" ");
                String columnName = "";
                boolean asc_desc = true;

                // Get sort column
                columnName = sortParams[0];

                // Get sort type
                if(sortParams.length == 2){
                    // Any direction word containing "asc" means ascending, and any other word
                    // means descending. A missing word means ascending.
                    if(sortParams[1].toLowerCase().indexOf("asc") > -1){
                        asc_desc = true;
                    }
                    else{
                        asc_desc = false;
                    }
                }

                // Each later column reorders only runs of rows that share their values in all
                // earlier columns.
                if(lastColumns.size() != 0){                    
                    int rowNumer = 1;
                    int duplicateStart = -1;
                    while(rowNumer < m_pViewRows.size()){
                        boolean duplicate = true;
                        for(String lastColumn : lastColumns){
                            Object valueLast = m_pViewRows.get(rowNumer-1).get(lastColumn);
                            Object valueCurrent = m_pViewRows.get(rowNumer).get(lastColumn);

                            // null and null compare doen't work.
                            if(valueLast == null){
                                // Nulls are grouped by mapping them to "null". A stored string "null"
                                // therefore groups with them.
                                valueLast = "null";
                            }
                            if(valueCurrent == null){
                                valueCurrent = "null";
                            }
                            duplicate = duplicate && valueLast.equals(valueCurrent);
                        }

                        // Found duplicate value
                        if(duplicate){
                            if(duplicateStart == -1){
                                duplicateStart = rowNumer-1;
                            }
                        }
                        else{
                            // Sort last duplicated rows values
                            if(duplicateStart != -1){
                                // The run ends at rowNumer-1. For values x,x,y at rows 0..2, the
                                // run is detected at rowNumer 2 and Sort(0,1) is called.
                                Sort(duplicateStart,rowNumer-1,columnName,asc_desc);

                                duplicateStart = -1;
                            }
                        }

                        rowNumer++;
                    }

                    // Still duplicate values and we reached end of list
                    if(duplicateStart != -1){
                        // A run that reaches the last row is sorted up to index size-1.
                        Sort(duplicateStart,rowNumer-1,columnName,asc_desc);
                    }
                }
                // First sort block, sort whole collection.
                else{                    
                    // The first column sorts the whole list. An empty list gives Sort(0,-1), which
                    // does no passes.
                    Sort(0,m_pViewRows.size() - 1,columnName,asc_desc);
                }

                lastColumns.add(columnName);
            }
        }
        
        // Stored after sorting. No list-changed event is raised, and the filtered list keeps its
        // own order.
        m_Sort = value;
    }
    
    
    /**
     * Gets the source DataTable.
     * @return 
     */
    public DataTable getTable() 
    {
        return m_pTable;
    }

    
    public Iterator<DataRowView> iterator()
    {
        if(getRowFilter().length() > 0){
            return m_pViewFilteredRows.iterator();            
        }
        else{
            return m_pViewRows.iterator();
        }
    }
    
        
    public void addListChangedListener(ActionListener l)
    {
        m_pListners.add(ActionListener.class,l);
    }
    
    
    public void removeListChangedListener(ActionListener l)
    {
        m_pListners.remove(ActionListener.class,l);
    }
    
    
    protected void RaiseListChanged()
    {
        // EventListenerList returns alternating class/listener pairs, so the listener for a class
        // at index i sits at i+1. For example, [ActionListener.class, l1, ActionListener.class,
        // l2].
        Object[] listeners = m_pListners.getListenerList();

        for(int i=0;i<listeners.length;i++){
            if(listeners[i] == ActionListener.class){
                ((ActionListener)listeners[i+1]).actionPerformed(new ActionEvent(this,1,""));
            }
        }
    }
}
