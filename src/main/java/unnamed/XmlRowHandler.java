/*
 * Collects a table from XML via SAX. Each row element adds a String array sized to the current
 * column count. Each closing element whose name contains "cell" stores its trimmed text in the
 * next slot of the newest row. Columns must therefore be added before parsing, and parse errors
 * and warnings are ignored.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public final class XmlRowHandler extends DefaultHandler implements Serializable {

	StringBuffer textBuffer = new StringBuffer();
	private int cellIndex;

	public ArrayList columnNames = new ArrayList();
	public ArrayList rows = new ArrayList();

	public final void addColumn(int index,String fieldName)
        {
	    // Inserts at index and shifts later names; an index above the current size throws.
	    this.columnNames.add(index, fieldName);
	}

	public final void startRow()
        {
            String[] tempVec = new String[this.columnNames.size()];
            this.rows.add(this.rows.size(), tempVec);
	}

        public final void reset()
        {
          this.columnNames.clear();
          this.rows.clear();
        }

        /**
         * A columnIndex beyond the row's array, as with more cells than columns, throws
         * ArrayIndexOutOfBoundsException.
         */
        public final void setCell(int rowIndex,int columnIndex,String value)
        {
          ((String[])this.rows.get(rowIndex))[columnIndex] = value;
	}

  @Override
  public final void startElement(String namespaceURI,String localName,String qName,Attributes atts ) {

    // The buffer is cleared at every opening tag, so a cell's value is the text since the last
    // opening element.
    this.textBuffer.setLength(0);
    if(!qName.equals("row")) return;
    startRow();
    // Starting at -1 lets the first cell increment to column 0.
    this.cellIndex = -1;
    return;
  }

	@Override
	public final void characters(char[] ch, int start, int length) {
		// SAX may deliver one text node in several chunks, so each chunk is appended.
		String str = new String(ch, start, length);
		this.textBuffer.append(str);
	}

	@Override
	public final void endElement(String namespaceURI, String localName,
        String qName) {

		if (qName.indexOf("cell") < 0)
			return;
		String value = this.textBuffer.toString();
		this.cellIndex++;
			// A cell before any row gives row index -1 and throws.
			setCell(this.rows.size() - 1, this.cellIndex, value.trim());
	}

	@Override
	public final void error(SAXParseException exception) {
	}

	@Override
	public final void warning(SAXParseException exception) {
	}
}
