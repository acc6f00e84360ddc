/*
 * Loads a two-language XML text table and checks lookups by id, by T-prefixed id and by
 * concatenation expression. It also checks the marker for an unknown id, the language list, and
 * switching language. A rejected language must leave the previous one in effect. The second test
 * binds a label to a text id and checks that both its text and its on-screen pixels follow a
 * language change.
 */
package RentaRia.UI.Controls;

import static RentaRia.SwingFixture.*;
import static org.junit.Assert.*;

import RentaRia.Data.DataTable;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class WTextTest
{
    // TxtID is the last column: getLanguages leaves the last column out.
    private static final String TEXTS = "<Texts>\r\n"
        + "  <Text>\r\n    <en>Hello</en>\r\n    <de>Hallo</de>\r\n    <TxtID>115</TxtID>\r\n  </Text>\r\n"
        + "  <Text>\r\n    <en>World</en>\r\n    <de>Welt</de>\r\n    <TxtID>2</TxtID>\r\n  </Text>\r\n"
        + "</Texts>\r\n";

    @After
    public void tearDown()
    {
        DisposeAll();
    }

    @Test
    public void TextsByIdExpressionAndLanguage() throws Exception
    {
        File file = File.createTempFile("texts",".xml");
        // The temporary file is removed when the JVM exits.
        file.deleteOnExit();
        Files.write(file.toPath(),TEXTS.getBytes("UTF-8"));
        WText text = new WText(file.getPath(),"en");

        assertEquals("Hello",text.get("T115"));
        assertEquals("Hello",text.get("115"));
        assertEquals("Hello - World",text.get("T115+' - '+T2"));
        // An unknown id gives the text "*missing" instead of an exception.
        assertEquals("*missing",text.get("T999"));
        assertEquals(Arrays.asList("en","de"),Arrays.asList(text.getLanguages()));

        text.ChangeLanguage("de");
        assertEquals("Welt",text.get("2"));
        try{
            // French has no column, so the switch must throw, and German stays in effect
            // afterwards.
            text.ChangeLanguage("fr");
            fail();
        }
        catch(Exception x){
        }
        assertEquals("Welt",text.get("2"));

        // Id 7 does not exist, so the table gets only the two columns T115 and T2, holding the
        // German texts.
        DataTable texts = text.GetTexts("115,2,7").getTables().get("Text");
        assertEquals(2,texts.getColumns().getCount());
        assertEquals("Hallo",texts.getRows().get(0).get("T115"));
    }

    @Test
    public void LabelWithTextIdShowsCurrentLanguage() throws Exception
    {
        // The stream constructor reads the same XML without a file.
        WText text = new WText(new ByteArrayInputStream(TEXTS.getBytes("UTF-8")),"en");
        WLabel label = new WLabel();
        label.SetTextInfo("default","T2",text);
        Show(label,100,30);
        Rectangle area = new Rectangle(label.getLocationOnScreen(),label.getSize());
        BufferedImage before = Robot().createScreenCapture(area);

        Edt(() -> {
            try{
                text.ChangeLanguage("de");
            }
            catch(Exception x){
                // The lambda cannot throw a checked exception, so it is wrapped to fail the test
                // on the event thread.
                throw new RuntimeException(x);
            }
        });
        Idle();

        assertEquals("Welt",label.getText());
        BufferedImage after = Robot().createScreenCapture(area);
        boolean changed = false;
        // The scan stops at the first pixel that differs between the two captures.
        for(int x=0;x<area.width && !changed;x++){
            for(int y=0;y<area.height && !changed;y++){
                changed = before.getRGB(x,y) != after.getRGB(x,y);
            }
        }
        assertTrue(changed);
    }
}
