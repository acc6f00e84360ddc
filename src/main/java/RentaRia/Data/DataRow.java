package RentaRia.Data;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

/**
 * Represents a row of data in a DataTable. To create a new DataRow, use the DataTable.NewRow method. 
 */
public class DataRow
{
	private DataTable m_pOwner    = null; // Owner table.
	/**
	 * Indexed by DataColumn.getIndex(). The constructor keeps the caller's array, so the caller
	 * and this row share the same values.
	 */
	private Object[]  m_pRowValues = null; // Holds items array.


	/// <summary>Default constructor.</summary>
	protected DataRow(DataTable owner,Object[] rowValues)
	{
	   m_pOwner     = owner;
	   m_pRowValues = rowValues;
	}
	
	/**
	 * Gets the data stored in the column specified by the column name. 
	 */
	public Object get(String fieldName)
	{
		return get(m_pOwner.getColumns().get(fieldName));
	}

	/**
	 * Gets the data stored in the column specified by the column index.
	 */
    public Object get(int fieldIndex)
    {
    	return get(m_pOwner.getColumns().get(fieldIndex));
	}
    
    /**
     * Gets the data stored in the column specified by DataColumn. 
     */
    public Object get(DataColumn column)
    {
        // Throws ArrayIndexOutOfBoundsException if the array is shorter than the column index
        // requires.
        return m_pRowValues[column.getIndex()];
    }

	/// <summary>Sets the data stored in the column specified by column index.</summary>
	public void set(int columnIndex,Object value)
	{
		set(m_pOwner.getColumns().get(columnIndex),value);
	}

    /**
     * Sets the data stored in the column specified by column name. 
     */
	public void set(String fieldName,Object value)
	{
		set(m_pOwner.getColumns().get(fieldName),value);
	}

    /**
     * Sets the data stored in the column specified by a DataColumn. 
     */
	public void set(DataColumn column,Object value)
	{
		// Nulls and values whose class already equals the column type are stored as given.
		// Otherwise conversion is tried from value.toString(). If conversion fails, the stack
		// trace is printed and the original value is stored unchanged.
		if(value != null && !value.getClass().equals(column.getDataType())){
			if(column.getDataType() == Date.class){
				if(!value.getClass().equals(Timestamp.class)){
					// Formats are tried in order, and the first one that parses wins.
					SimpleDateFormat[] formats = new SimpleDateFormat[]{new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS"),
					                                                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S")};
					
					// The fraction of a second is cut or padded to three digits, so the S fields read
					// milliseconds, e.g. .1234567 gives 123 ms and .5 gives 500 ms.
					String text = value.toString().replaceFirst("(\\.\\d+)","$1" + "00").replaceFirst("(\\.\\d{3})\\d*","$1");
					boolean converted = false;
					for(SimpleDateFormat dateFormat : formats){
						try{
							value = dateFormat.parse(text);
							converted = true;														
							break;
						}
						catch(Exception x){
						}
					}
					
					if(!converted){
						new Exception("DataRow.set[Date] can't parse: " + value.toString()).printStackTrace();
					}
				}
				else{
					// Timestamp is a Date subclass, so it is copied into a plain Date to make the
					// stored class match the column type.
					value = new Date(((Date)value).getTime());
				}
			}
			else if(column.getDataType() == byte[].class){
				try{
					value = Base64.getMimeDecoder().decode(value.toString());
				}
				catch(Exception x){
					x.printStackTrace();
				}
			}
			else if(column.getDataType() == BigDecimal.class){
				try{
					value = new BigDecimal(value.toString());
				}
				catch(Exception x){
					x.printStackTrace();
				}				
			}
			else if(column.getDataType() == boolean.class){
				try{
					value = Boolean.valueOf(value.toString());
				}
				catch(Exception x){
					x.printStackTrace();
				}				
			}
			else if(column.getDataType() == int.class){
				try{
					value = Integer.valueOf(value.toString());
				}
				catch(Exception x){
					x.printStackTrace();
				}				
			}			
		}
		
		m_pRowValues[column.getIndex()] = value;
	}

	public Object[] getItemArray()
	{
		// Returns the live array, so writing to it changes the row directly.
		return m_pRowValues;
	}
	public void setItemArray(Object[] value)
	{
		// Stores a shallow copy, unlike the constructor and getItemArray, which share the array.
		m_pRowValues = value.clone();
	}
	
	/// <summary>Gets the DataTable from wich this row belongs.
	public DataTable getTable()
	{
		return m_pOwner;
	}
}
