/*
 * Round-trip tests of DataSet XML. With the schema written, names, column types and typed values
 * come back. Without it, every column reads back as strings. A schema-only write gives the tables
 * and columns with no rows.
 */
package RentaRia.Data;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.util.Date;

import org.junit.Test;

public class DataXmlTest
{
    /**
     * Writes to memory and reads the bytes into a new DataSet. writeSchema chooses whether the
     * column types go into the XML.
     */
    private static DataSet ReadBack(DataSet ds,boolean writeSchema) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ds.WriteXml(out,writeSchema);
        DataSet read = new DataSet();
        read.ReadXml(new ByteArrayInputStream(out.toByteArray()));
        return read;
    }

    @Test
    public void WriteXmlWithSchemaReadsBackTypedValues() throws Exception
    {
        DataSet ds = new DataSet("Store");
        DataTable dt = DataTest.NewTypedTable(ds);
        // 300 bytes: (byte)i wraps past 127 and 255, so every byte value appears and some repeat.
        byte[] data = new byte[300];
        for(int i=0;i<data.length;i++){
            data[i] = (byte)i;
        }
        // The time has a non-zero millisecond part, 045, which the round trip must keep.
        Date when = new Date(1714979289045L);
        // The name holds each XML special character, which must be escaped on write and restored
        // on read.
        dt.getRows().Add(new Object[]{"<a & 'b'> \"c\"",when,data,new BigDecimal("-3.25"),true,42});

        DataSet read = ReadBack(ds,true);

        assertEquals("Store",read.getDataSetName());
        DataTable rt = read.getTables().get("Items");
        // Expected types, in NewTypedTable's column order.
        Class<?>[] types = {String.class,Date.class,byte[].class,BigDecimal.class,boolean.class,int.class};
        for(int i=0;i<types.length;i++){
            assertEquals(types[i],rt.getColumns().get(i).getDataType());
        }
        DataRow row = rt.getRows().get(0);
        assertEquals("<a & 'b'> \"c\"",row.get("Name"));
        assertEquals(when,row.get("When"));
        assertArrayEquals(data,(byte[])row.get("Data"));
        assertEquals(new BigDecimal("-3.25"),row.get("Price"));
        assertEquals(Boolean.TRUE,row.get("Active"));
        assertEquals(42,row.get("Count"));
    }

    @Test
    public void FileWithoutSchemaGivesStringColumnsFromFirstRow() throws Exception
    {
        DataSet ds = new DataSet();
        DataTable dt = ds.getTables().Add("Items");
        dt.getColumns().Add("Name");
        dt.getColumns().Add("Count",int.class);
        // The first row's null count writes no element.
        dt.getRows().Add(new Object[]{"pen",null});
        dt.getRows().Add(new Object[]{"ink",5});
        // The temporary file is deleted when the JVM exits.
        File file = File.createTempFile("data",".xml");
        file.deleteOnExit();
        ds.WriteXml(file.getPath());

        DataSet read = new DataSet();
        read.ReadXml(file.getPath());

        DataTable rt = read.getTables().get("Items");
        // Without a schema, Count reads back as String. The column exists even though the first
        // row wrote no Count element.
        assertEquals(String.class,rt.getColumns().get("Count").getDataType());
        assertEquals(2,rt.getRows().getCount());
        // The int 5 comes back as the text "5".
        assertEquals("5",rt.getRows().get(1).get("Count"));

        // No whitespace between the elements, and a first row with no columns.
        read = new DataSet();
        // The first Items element is empty. The second is still read as a row and gives the Name
        // value.
        read.ReadXml(new ByteArrayInputStream("<Set><Items/><Items><Name>pen</Name></Items></Set>".getBytes("UTF8")));
        assertEquals(2,read.getTables().get("Items").getRows().getCount());
        assertEquals("pen",read.getTables().get("Items").getRows().get(1).get("Name"));
    }

    @Test
    public void WriteXmlSchemaGivesTablesWithoutRows() throws Exception
    {
        DataSet ds = new DataSet();
        // The row has nulls in the Date, byte[] and BigDecimal columns. WriteXmlSchema writes only
        // the structure, so this row is not read back.
        DataTest.NewTypedTable(ds).getRows().Add(new Object[]{"pen",null,null,null,false,1});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ds.WriteXmlSchema(out);

        DataSet read = new DataSet();
        read.ReadXml(new ByteArrayInputStream(out.toByteArray()));

        DataTable rt = read.getTables().get("Items");
        // All six columns come back from the schema, with their types (When is Date) and no rows.
        assertEquals(6,rt.getColumns().getCount());
        assertEquals(Date.class,rt.getColumns().get("When").getDataType());
        assertEquals(0,rt.getRows().getCount());
    }
}
