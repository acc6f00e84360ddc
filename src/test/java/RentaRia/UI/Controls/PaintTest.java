/*
 * Tests the painting helpers: WBarCode bars for EAN-8 and EAN-13, Paint's text measuring, wrapping
 * and alignment, triangles, greyed images and ImageList scaling. Most checks draw into a white
 * BufferedImage and read its pixels back; the bar code test also shows a WBarCode and reads screen
 * pixels.
 */
package RentaRia.UI.Controls;

import static RentaRia.SwingFixture.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.After;
import org.junit.Test;

public class PaintTest
{
    @After
    public void tearDown()
    {
        DisposeAll();
    }

    /**
     * Cuts width by height from a square of the larger side, made by BarsAndMenusTest.NewImage
     * with white.
     */
    private static BufferedImage NewWhiteImage(int width,int height)
    {
        return BarsAndMenusTest.NewImage(Color.WHITE,Math.max(width,height)).getSubimage(0,0,width,height);
    }

    private static boolean IsBlack(BufferedImage image,int x,int y)
    {
        // Ignores alpha; true only for pure black RGB.
        return (image.getRGB(x,y) & 0xFFFFFF) == 0;
    }

    @Test
    public void BarCodeDrawsEan8AndEan13OnlyWithValidCheckDigit()
    {
        WBarCode barCode = new WBarCode();
        // Valid EAN-8: weights 3,1 from the left give 27+6+9+8+15+0+21 = 86, and 90 - 86 = 4 is
        // the check digit; each module is 1 px here.
        barCode.setBarCode("96385074");
        Show(barCode,120,60);
        // Start stripes 101, then '9' with odd parity 0001011.
        assertEquals(Color.BLACK,Pixel(barCode,0,10));
        assertEquals(Color.WHITE,Pixel(barCode,1,10));
        assertEquals(Color.BLACK,Pixel(barCode,2,10));
        assertEquals(Color.WHITE,Pixel(barCode,3,10));
        assertEquals(Color.BLACK,Pixel(barCode,6,10));
        // An invalid code leaves no old bars on screen.
        Edt(() -> barCode.setBarCode("12345"));
        Idle();
        assertEquals(barCode.getBackground(),Pixel(barCode,0,10));

        BufferedImage image = NewWhiteImage(120,60);
        Graphics2D g = image.createGraphics();
        // Valid EAN-13: weights 1,3 from the left sum to 89, so the check digit is 1.
        WBarCode.PaintBarCode("4006381333931",g,new Rectangle(0,0,120,60));
        // EAN-13 start stripes follow 10 pixels kept for the first digit.
        assertTrue(IsBlack(image,10,5) && !IsBlack(image,11,5) && IsBlack(image,12,5));

        // Wrong check digits, a letter and a short code draw nothing, so magenta stays at 2,10;
        // the code is the assert message.
        for(String wrong : new String[]{"96385075","4006381333932","9638507A","123"}){
            BufferedImage empty = NewWhiteImage(120,60);
            Graphics2D eg = empty.createGraphics();
            eg.setColor(Color.MAGENTA);
            eg.fillRect(0,0,120,60);
            WBarCode.PaintBarCode(wrong,eg,new Rectangle(0,0,120,60));
            assertEquals(wrong,Color.MAGENTA.getRGB(),empty.getRGB(2,10));
        }
    }

    @Test
    public void DrawTextWrapsAndAligns()
    {
        BufferedImage image = NewWhiteImage(200,100);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.BLACK);
        Font font = new Font("SansSerif",Font.PLAIN,12);
        g.setFont(font);
        int lineHeight = g.getFontMetrics().getHeight();

        assertTrue(Paint.CalcTextHeight(g,font,"aaa bbb ccc ddd",40) >= 2 * lineHeight);
        // Measured with the given font, not the graphics' own.
        Font big = font.deriveFont(24f);
        assertEquals(g.getFontMetrics(big).getHeight(),Paint.CalcTextHeight(g,big,"x",200));
        Paint.DrawText(g,font,"aaa bbb ccc ddd",new Rectangle(0,0,40,100),2);
        int inkRows = 0;
        for(int y=0;y<100;y++){
            boolean ink = false;
            for(int x=0;x<40;x++){
                // Ink is black or has blue below 128, which counts anti-aliased pixels too.
                ink |= IsBlack(image,x,y) || (image.getRGB(x,y) & 0xFF) < 128;
            }
            inkRows += ink ? 1 : 0;
        }
        // More ink rows than one line height show that the text wrapped.
        assertTrue(inkRows > lineHeight);

        // Right aligned text ends at the rectangle's right edge.
        Paint.DrawText(g,font,"x",new Rectangle(100,0,100,20),3);
        int right = 0;
        for(int x=100;x<200;x++){
            for(int y=0;y<20;y++){
                if((image.getRGB(x,y) & 0xFF) < 128){
                    right = x;
                }
            }
        }
        // The last dark column must lie within 5 px of the right edge at 200.
        assertTrue(right >= 195);
        assertEquals(Paint.CalcTextWidth(g,font,"xx"),2 * Paint.CalcTextWidth(g,font,"x"));
    }

    @Test
    public void TrianglesGreyedImagesAndImageList()
    {
        BufferedImage image = NewWhiteImage(40,20);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.BLACK);
        Paint.DrawTriangle(g,new Rectangle(0,0,10,10),1);
        Paint.DrawTriangle(g,new Rectangle(20,0,10,10),2);
        // The first triangle has ink at the bottom left and none at the top left; the second the
        // reverse.
        assertTrue(IsBlack(image,1,9) && !IsBlack(image,1,1));
        assertTrue(IsBlack(image,21,1) && !IsBlack(image,21,9));

        BufferedImage red = BarsAndMenusTest.NewImage(Color.RED,8);
        BufferedImage grey = NewWhiteImage(8,8);
        grey.createGraphics().drawImage(new ImageIcon(Paint.CreateGrayedImage(null,red)).getImage(),0,0,null);
        Color c = new Color(grey.getRGB(4,4));
        // The greyed red image, drawn onto white, has equal channels below 255 at its centre.
        assertTrue(c.getRed() == c.getGreen() && c.getGreen() == c.getBlue() && c.getRed() < 255);

        ImageList list = new ImageList(36,36);
        list.Add((java.awt.Image)null);
        list.Add(red);
        list.Add(getClass().getClassLoader().getResource("Images/inbox.gif"));
        // The null image is not counted: three Adds give two entries.
        assertEquals(2,list.getCount());
        assertSame(red,list.get(0));
        assertEquals(36,new ImageIcon(list.get(1)).getIconWidth());
    }
}
