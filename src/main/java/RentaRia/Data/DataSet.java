package RentaRia.Data;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Represents an in-memory cache of data. 
 */
public class DataSet
{
	private String                  m_DataSetName = "";
	private DataTableCollection     m_pTables     = null; // Holds data tables.
	private DataRelationCollection  m_pRelations  = null; // Holds relations.


	/// <summary>Default constructor.</summary>
	public DataSet()
	{
	    m_pTables = new DataTableCollection(this);
	    m_pRelations = new DataRelationCollection();
	    m_DataSetName = "NewDataSet";
	}

	/// <summary>Default constructor.</summary>
	public DataSet(String name)
	{
		this();
	
	    m_DataSetName = name;
	}

    /**
     * Reads XML Schema and data into the DataSet. 
     */
	public void ReadXml(String fileName) throws Exception
	{
		FileInputStream fs = new FileInputStream(fileName);
		ReadXml(fs);
		fs.close();
	}
	/**
	 * Every exception is caught and printed, so this method never throws. Tables read before a
	 * failure stay in the set.
	 */
	public void ReadXml(InputStream stream)
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		
		try
		{
		    // Don't resolve external entities
		    dbf.setFeature("http://xml.org/sax/features/external-general-entities",false);
		    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
		    dbf.setExpandEntityReferences(false);

		    DocumentBuilder db = dbf.newDocumentBuilder();
		    Document source = db.parse(stream);
		    		    
		    NodeList nList = source.getChildNodes();
		    
		    // Get DataSet top element
		    Node dataSetNode = null;
		    // Keeps the last element child of the document; a well-formed document has exactly
		    // one.
		    for(int i = 0; i < nList.getLength(); i++){	    	
		    	if(nList.item(i).getNodeType() == Node.ELEMENT_NODE){
		    		dataSetNode = nList.item(i);
		    	}
		    }
		    if(dataSetNode == null){
		    	System.out.println("Error no root node");
		    	return;
		    }
		    // The root element name becomes the set's name.
		    this.m_DataSetName = dataSetNode.getNodeName();
		    
		    // Check if schema data is available
		    Node schemaNode = FirstElement(dataSetNode);
		    if(schemaNode != null && schemaNode.getNodeName().equals("xs:schema")){				    
			    NodeList dtSchemaNodes = FirstElement(FirstElement(FirstElement(schemaNode))).getChildNodes();
						
				for(int i = 0;i < dtSchemaNodes.getLength();i++){
				    if(dtSchemaNodes.item(i).getNodeType() == Node.ELEMENT_NODE){
				    	Node dtNode = dtSchemaNodes.item(i);
				    	String tableName = dtNode.getAttributes().getNamedItem("name").getNodeValue();
		
				    	DataTable dt = this.getTables().Add(tableName);
				    	
				    	// The complexType and then the sequence of each table.
				    	Node dcColumnNodes = FirstElement(FirstElement(dtNode));
				    	for(int c=0;c<dcColumnNodes.getChildNodes().getLength();c++){
				    		if(dcColumnNodes.getChildNodes().item(c).getNodeType() == Node.ELEMENT_NODE){
				    		    NamedNodeMap colInfo = dcColumnNodes.getChildNodes().item(c).getAttributes();
				    		    // Lower-cased before matching, so WriteSchema's xs:dateTime
				    		    // matches xs:datetime. Unknown types stay String.
				    		    String dataTypeStr = colInfo.getNamedItem("type").getNodeValue().toLowerCase();
				    		    
				    		    Class dataType = String.class;
				    		    if(dataTypeStr.equals("xs:datetime")){
				    		    	dataType = Date.class;
				    		    }
				    		    else if(dataTypeStr.equals("xs:base64binary")){
				    		    	dataType = byte[].class;
				    		    }
				    		    else if(dataTypeStr.equals("xs:decimal")){
				    		    	dataType = BigDecimal.class;
				    		    }
				    		    else if(dataTypeStr.equals("xs:boolean")){
				    		    	dataType = boolean.class;
				    		    }
				    		    else if(dataTypeStr.equals("xs:int")){
				    		    	dataType = int.class;
				    		    }		    		    
				    		    
				    		    dt.getColumns().Add(colInfo.getNamedItem("name").getNodeValue(),dataType);
				    		}
				    	}
				    }
				}
		    }
		    
		    // Read data
		    nList = dataSetNode.getChildNodes();	    
	    	for(int i = 0; i < nList.getLength(); i++){
	    		// Skips the xs:schema element. Every other element under the root is one row,
	    		// named after its table.
	    		if(nList.item(i).getNodeType() == Node.ELEMENT_NODE && !nList.item(i).getNodeName().startsWith("xs:")){	    			
	    			Node tableNode = nList.item(i);
	    			NodeList columns = tableNode.getChildNodes();

	    			// Tables missing from the schema take their columns from all rows of that
	    			// table, as a row leaves out its null values. All are typed as String.
	    			if(!this.m_pTables.Contains(tableNode.getNodeName())){
	    			    this.m_pTables.Add(tableNode.getNodeName());
	    			    	
	    				DataTable dt = this.m_pTables.get(tableNode.getNodeName());
	    				
	    				for(int r=i;r<nList.getLength();r++){
	    					if(nList.item(r).getNodeName().equals(tableNode.getNodeName())){
	    						NodeList rowColumns = nList.item(r).getChildNodes();
	    						for(int c=0;c<rowColumns.getLength();c++){
	    							if(rowColumns.item(c).getNodeType() == Node.ELEMENT_NODE && !dt.getColumns().Contains(rowColumns.item(c).getNodeName())){
	    								dt.getColumns().Add(rowColumns.item(c).getNodeName());
	    							}
	    						}
	    					}
	    				}
	    		    }
	    					
	    			DataTable dt = this.m_pTables.get(tableNode.getNodeName());
	    			DataRow dr = dt.NewRow();	    			
	    			for(int c=0;c<columns.getLength();c++){
	    				if(columns.item(c).getNodeType() == Node.ELEMENT_NODE){	    					
		    				String columnName = columns.item(c).getNodeName();
		    				if(columns.item(c).getChildNodes().item(0) != null){
		    					// DataRow.set converts the text to the column type. An empty
		    					// element stores an empty string through the same conversion.
		    					dr.set(columnName,columns.item(c).getChildNodes().item(0).getNodeValue());
		    				}
		    				else{
		    					dr.set(columnName,"");
		    				}	    						    					
	    				}
	    			}
	    								
			        // Adds dr's value array rather than dr, so the stored row is a new DataRow
			        // that shares dr's array.
			        dt.getRows().Add(dr.getItemArray());
	    		}
	    	}	    	
		}
		catch(Exception x){
		    x.printStackTrace();
		}
	}

    /**
     * Writes the current data for the DataSet as XML data.
     */
	public void WriteXml(String fileName) throws Exception
	{
		WriteXml(fileName,false);
	}
	
	/// <summary>Writes the current data for the DataSet as XML data.</summary>
	public void WriteXml(String fileName, boolean writeSchema) throws Exception
	{
		FileOutputStream fos = new FileOutputStream(fileName);
		try{
			WriteXml(fos,writeSchema);
		}
		finally{
			fos.close();
		}
	}

    /**
     * Writes the current data for the DataSet as XML data.
     */
	public void WriteXml(OutputStream stream) throws Exception
	{
		WriteXml(stream,false);
	}

	/// <summary>Writes the current data for the DataSet as XML data.</summary>
	public void WriteXml(OutputStream stream, boolean writeSchema) throws Exception
	{
		// The whole document is built in memory and written in one call as UTF-8.
		StringBuffer sBuffer = new StringBuffer();
		
		// Names are written unescaped, so set, table and column names must already be valid XML
		// names.
		sBuffer.append("<" + getDataSetName() + ">\r\n");
		
		// Write XSD schema
		if(writeSchema){
			WriteSchema(sBuffer);
		}
		
		for(int t=0;t<getTables().getCount();t++){
			DataTable dt = this.m_pTables.get(t);
					
			for(int r=0;r<dt.getRows().getCount();r++){
				DataRow dr = dt.getRows().get(r);						
				
				sBuffer.append("  <" + dt.getTableName() + ">\r\n");						
				for(int c=0;c<dt.getColumns().getCount();c++){					
					DataColumn dc = dt.getColumns().get(c);
					
					// Convert data value to xml
					String value = "";
					// A null value produces no element at all.
					if(dr.get(c) != null){
						if(dc.getDataType() == Date.class){
							// Seven fraction digits from the milliseconds, e.g. 45 ms becomes
							// 0450000. Z gives an offset such as +0300.
							SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS0000Z");
							value = f.format(dr.get(c));
							// Inserts a colon before the last two offset digits, e.g. +0300
							// becomes +03:00.
							value = value.substring(0,value.length() - 2) + ":" + value.substring(value.length() - 2);		
						}
						else if(dc.getDataType() == byte[].class){
							value = Base64.getEncoder().encodeToString((byte[])dr.get(c));
						}
						else{
							value = dr.get(c).toString();
						}
						
						// Only the element text is escaped.
						sBuffer.append("    <" + dc.getColumnName() + ">" + ToXmlValue(value) + "</" + dc.getColumnName() + ">\r\n");					
					}																								
				}
				sBuffer.append("  </" + dt.getTableName() + ">\r\n");
			}							
		}
		
		sBuffer.append("</" + getDataSetName() + ">\r\n");
		
		stream.write(sBuffer.toString().getBytes("UTF8"));
	}

    /**
     * Writes the current data for the DataSet as XML data.
     */
	public void WriteXmlSchema(OutputStream stream) throws Exception
	{
		StringBuffer sBuffer = new StringBuffer();
		
		sBuffer.append("<" + getDataSetName() + ">\r\n");
		
		// Write XSD schema		
		WriteSchema(sBuffer);
		
		sBuffer.append("</" + getDataSetName() + ">\r\n");
		
		stream.write(sBuffer.toString().getBytes("UTF8"));		
	}

    /**
     * Clears all of the data in the DataSet. 
     */
    public void Clear()
    {
    	// Only the table data is cleared. The tables remain in the collection and the relations
    	// are kept.
    	for(int i=0;i<this.m_pTables.getCount();i++){
    	    this.m_pTables.get(i).Clear();
    	}
    }

	public void Clone()
	{
	
	}

	public void Copy()
	{
		
	}

    /**
     * Merges this data with the data from the specified DataTable. 
     */
	public void Merge(DataTable table)
	{
		// Add table if missing
		if(!this.m_pTables.Contains(table.getTableName())){
			try{
				DataTable dtNew = this.m_pTables.Add(table.getTableName());
				
				// Add columns
				for(int c=0;c<table.getColumns().getCount();c++){
					DataColumn dc = table.getColumns().get(c);
					dtNew.getColumns().Add(dc.getColumnName(),dc.getDataType(),dc.getIndex());
				}
			}
			catch(Exception x){
				x.printStackTrace();
			}
		}
		
		// Copy rows from table to destination table
		DataTable destTable = this.getTables().get(table.getTableName());
		// Rows are appended without any key matching, so merging the same table twice duplicates
		// its rows. Each added row shares its value array with the source row.
		for(int i=0;i<table.getRows().getCount();i++){
			DataRow dr = table.getRows().get(i);
			
			destTable.getRows().Add(dr.getItemArray());
		}								
	}


	/**
	 * The schema always names the set NewDataSet; ReadXml uses only the nesting, not these names.
	 */
	private void WriteSchema(StringBuffer buff)
	{
		buff.append("  <xs:schema id=\"NewDataSet\" xmlns=\"\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\">\r\n");
		buff.append("  <xs:element name=\"NewDataSet\" msdata:IsDataSet=\"true\">\r\n");
		buff.append("    <xs:complexType>\r\n");
		buff.append("      <xs:choice maxOccurs=\"unbounded\">\r\n");
		for(int i=0;i<getTables().getCount();i++){
		    DataTable dt = this.m_pTables.get(i);
		    buff.append("        <xs:element name=\"" + dt.getTableName() + "\">\r\n");
		    buff.append("          <xs:complexType>\r\n");
		    buff.append("            <xs:sequence>\r\n");
			for(int c=0;c<getTables().get(i).getColumns().getCount();c++){
				DataColumn dc = getTables().get(i).getColumns().get(c);
						
				// Get data type
				String dataType = "xs:string";
				if(dc.getDataType() == Date.class){
					dataType = "xs:dateTime";
				}
				else if(dc.getDataType() == BigDecimal.class){
					dataType = "xs:decimal";
				}
				else if(dc.getDataType() == byte[].class){
				    dataType = "xs:base64Binary";
				}
				else if(dc.getDataType() == boolean.class){
				    dataType = "xs:boolean";
				}
				else if(dc.getDataType() == int.class){
				    dataType = "xs:int";
				}			
						
				buff.append("              <xs:element name=\"" + dc.getColumnName() + "\" type=\"" + dataType + "\" minOccurs=\"0\" />\r\n");							
			}
			buff.append("            </xs:sequence>\r\n");
            buff.append("          </xs:complexType>\r\n");
            buff.append("        </xs:element>\r\n");
		}
		buff.append("      </xs:choice>\r\n");
		buff.append("    </xs:complexType>\r\n");
		buff.append("  </xs:element>\r\n");
		buff.append("</xs:schema>\r\n");
	}
	
	/// <summary>Gets the first element child of the node, or null.</summary>
	private Node FirstElement(Node node)
	{
		for(Node child = node.getFirstChild();child != null;child = child.getNextSibling()){
			if(child.getNodeType() == Node.ELEMENT_NODE){
				return child;
			}
		}
		return null;
	}

	private String ToXmlValue(String value)
	{
		// & is replaced first so that the entities added by the later replacements are not escaped
		// again.
		value = value.replace("&","&amp;");
		value = value.replace("<","&lt;");
		value = value.replace(">","&gt;");
		value = value.replace("'","&apos;");
		value = value.replace("\"","&quot;");
		
		return value;
	}
	
    /**
     * Gets or sets the name of this DataSet. 
     */
    public String getDataSetName()
    {
    	return m_DataSetName;
    }
    public void setDataSetName(String value)
    {
    	// Compares by reference, so an equal but distinct string still replaces the name.
    	if(m_DataSetName != value){
    		m_DataSetName = value;
    	}
    }
    
    /**
    * Gets the collection of tables contained in the DataSet. 
    */
	public DataTableCollection getTables()
	{
	    // Returns the live collection; adding tables through it changes this set.
	    return m_pTables;
	}

	/// <summary>Gets the relations that link tables and allow navigation from parent tables to child tables.</summary>
	public DataRelationCollection getRelations()
	{
		return m_pRelations;	
	}


}
