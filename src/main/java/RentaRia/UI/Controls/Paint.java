/*
 * Static AWT helpers for measuring and drawing word-wrapped text in a rectangle, filling small
 * triangles and making grayed copies of images. DrawText hands off to DrawLines, which centers the
 * lines built by GetLines, while CalcTextHeight wraps through the same GetLines, so measured and
 * drawn line breaks agree. Methods that change the Graphics font put the previous font back before
 * returning.
 */
package RentaRia.UI.Controls;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.GrayFilter;

public class Paint 
{   
    public static int CalcTextHeight(Graphics2D g,Font font,String text,int width)
    {       
        return CalculateTextHeight(g,font,text,width);
    }
    
    public static int CalcTextWidth(Graphics2D g,Font font,String text)
    {
        int retVal = 0;
        
        // The caller's font is saved and restored, so only the measurement uses the given font.
        Font gFont = g.getFont();
        
        // Use specified font and get it's metrics.
        g.setFont(font);
        retVal = g.getFontMetrics().stringWidth(text);
        
        g.setFont(gFont);
                
        return retVal;
    }
    
    public static void DrawText(Graphics2D g,Font font,String text,Rectangle rect,int hzAlign)
    {
        if(text.length() == 0){
            return;
        }
        
         DrawLines(g,font,text,rect,hzAlign);
    }
    
    
    /**
     * 
     * @param g
     * @param rect Triangle area.
     * @param direction Triangle direction. 1=top,2=bottom,3=left,4=right.
     */
    public static void DrawTriangle(Graphics2D g,Rectangle rect,int direction)
    {
        // Each direction picks three corner points; for example direction 1 on rect (0,0,10,8)
        // gives (0,8), (5,0) and (10,8), an upward tip. Values other than 1 to 4 draw nothing.
        int x = rect.x;
        int y = rect.y;
        
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        switch(direction)
        {
        case 1: //top
            g.fillPolygon(new int[]{x,x + (rect.width / 2),x + rect.width},new int[]{y + rect.height,y,y + rect.height},3);
            break;

            case 2: //bottom
                g.fillPolygon(new int[]{x,x + (rect.width / 2),x + rect.width},new int[]{y,y + rect.height,y},3);
                break;

            case 3: //left
                g.fillPolygon(new int[]{x,x + rect.width,x + rect.width},new int[]{y + (rect.height / 2),y,y + rect.height},3);
                break;

            case 4: //right
                g.fillPolygon(new int[]{x,x + rect.width,x},new int[]{y,y + (rect.height / 2),y + rect.height},3);
                break;
            }

         // Antialiasing is set off afterwards, not back to whatever value the Graphics had before.
         g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }
    
    
    /**
     * Gets temporarily disabled image.
     * @param component
     * @param image 
     * @return 
     */
    public static Image CreateGrayedImage(Component component,Image image)
    {
        // A width or height of -1 means the size is not yet known to the observer; a 1x1
        // transparent image is returned instead of a gray copy.
        if(image.getWidth(component) < 0 || image.getHeight(component) < 0){
            return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        }
        
        // The image is drawn into an ARGB buffer first, so GrayFilter works on a BufferedImage
        // copy with an alpha channel.
        Image snapshot = new BufferedImage(image.getWidth(component),image.getHeight(component),BufferedImage.TYPE_INT_ARGB);
        Graphics g = snapshot.getGraphics();
        g.drawImage(image,0,0,component);
        g.dispose();

        snapshot = GrayFilter.createDisabledImage(snapshot);        
        
        return snapshot;
    }

    
    private static void DrawLines(Graphics2D g,Font font,String text,Rectangle rect,int hzAlign)
    {
        Font gFont = g.getFont();
        
        // Use specified font and get it's metrics.
        g.setFont(font);
        FontMetrics fontMetrics = g.getFontMetrics();

        // Get text height(all lines).
        int textHeight = CalculateTextHeight(g,font,text,rect.width);
        
        // Calculate Y start location. Center lines into rect.height area.
        float drawY = (float)rect.getY();
        // When the wrapped text fits, the block is centered: rect height 40 and text height 20
        // move the start down 10. Otherwise only one line's ascent plus descent is centered, and
        // lines below the bottom are cut off.
        if(textHeight < rect.height){
            drawY += (rect.height - textHeight) / 2;
        }
        else{
             drawY += (rect.height - fontMetrics.getAscent() - fontMetrics.getDescent()) / 2;
        }

        String[] lines = GetLines(g,font,text,rect);
        for(String line : lines){
            int lineTextWidth = 0;

            // drawY moves from the top of a line to its baseline; a baseline below the rectangle
            // stops drawing for this and every later line.
            drawY += fontMetrics.getAscent();

            // No more line space.
            if(drawY > rect.getMaxY()){
                break;
            }

            // Get line width.
            lineTextWidth = fontMetrics.stringWidth(line);
            
            // 1 centers, 2 left-aligns and 3 right-aligns; any other value draws no text but still
            // advances drawY.
            switch(hzAlign)
            {
            case 1: //Center
                g.drawString(line,(float)rect.getX() + ((rect.width - lineTextWidth) / (float)2),drawY);
                break;

            case 2: //Left
                g.drawString(line,(int)rect.getX(),drawY);
                break;

            case 3: //Right
                g.drawString(line,(float)rect.getX() + (rect.width - lineTextWidth),drawY);
                break;
            }


            // Steps from this baseline to the top of the next line, so each line takes ascent plus
            // descent plus leading, the height CalculateTextHeight assumes.
            drawY += fontMetrics.getDescent() + fontMetrics.getLeading();
        }
        g.setFont(gFont);
    }
    
    private static String[] GetLines(Graphics2D g,Font font,String text,Rectangle rect)
    {
        ArrayList<String> lines = new ArrayList<String>();

        StringBuffer currentLineChars = new StringBuffer();
        int currenLineWidth = 0;
        // The metrics come from the font argument, whatever g's current font is.
        FontMetrics fontMetrics = g.getFontMetrics(font);

        char[] chars = text.toCharArray();
        // A character is added only while the running width stays strictly below rect.width; a
        // '\n' always closes the line, even an empty one.
        for(char c : chars){
            // newline, add current line as line. This is mandatory line end.
            if(c == '\n'){
                lines.add(currentLineChars.toString());
                currenLineWidth = 0;
                currentLineChars = new StringBuffer();
            }
            // There is more space for current line.
            else if((currenLineWidth + fontMetrics.charWidth(c)) < rect.width){
                currenLineWidth += fontMetrics.charWidth(c);
                currentLineChars.append(c);
            }
            // No more space for current line. Mark current line as complete line.
            else{
                // On overflow the line breaks at its last space and the partial word moves on with
                // c: at 10 pixels per char and width 40, "ab c" gives "ab", then "c" starts the
                // next line.
                String currentLine = currentLineChars.toString();
                // We can brake it to words, more suitable.
                if(currentLine.indexOf(' ') > -1){
                    // Get whole words. Add them to current line.
                    lines.add(currentLine.substring(0,currentLine.lastIndexOf(' ')));
                                        
                    // Move words that didn't fit to current line to next line.
                    String remainingLine = currentLine.substring(currentLine.lastIndexOf(' ') + 1);
                    currenLineWidth = fontMetrics.stringWidth(remainingLine) + fontMetrics.charWidth(c);
                    currentLineChars = new StringBuffer();
                    currentLineChars.append(remainingLine);
                    currentLineChars.append(c);
                }
                else{
                    // With no space the word is cut: width 30 at 10 pixels per char turns "abc"
                    // into "ab" and "c".
                    lines.add(currentLineChars.toString());
                    currenLineWidth = fontMetrics.charWidth(c);
                    currentLineChars = new StringBuffer();
                    currentLineChars.append(c);
                }
            }
        }
        // Still unadded chars.
        if(currenLineWidth > 0){
            lines.add(currentLineChars.toString());
        }

        String[] retVal = new String[lines.size()];
        lines.toArray(retVal);
        
        return retVal;
    }
    
    private static int CalculateTextHeight(Graphics2D g,Font font,String text,int width)
    {
        // The near-unbounded height leaves only the width to limit wrapping; the result is the
        // line count times the font's full line height.
        return GetLines(g,font,text,new Rectangle(0,0,width,99999999)).length * g.getFontMetrics(font).getHeight();
    }    
}
