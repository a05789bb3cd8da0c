package com.calvator.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Class which will format a table in a left justifed column-formatted manner.
 * This class utilizes <i>StringBuffer</i> objects internally rather than
 * Strings since we are going to be performing a large number of string
 * concatenations.
 */
public class TableReport
{
   // Constants & Defaults
   public static final int UNKNOWN_POSITION = 0;
   public static final int FIRST_POSITION = -1;
   public static final int LAST_POSITION = -99;
   public static final char DEFAULT_TITLE_UNDERLINE_CHAR = '-';

   /**
    * The title associated with the table report.
    */
   private String titleString = null;

   /**
    * The character used to underline the title and column titles.
    * The default is a '-' character.
    */
   private char titleUnderlineChar = DEFAULT_TITLE_UNDERLINE_CHAR;

   /**
    * Indicates whether each columns should be separated by a column
    * delimeter. The default is true.
    */
   private boolean useColDelimeters = true;

   /**
    * The character used to separate columns when displaying the report.
    * The default is a '|' character.
    */
   private char colDelimeter = '|';

   /**
    * List which maintains the list of columns as column containers, containing
    * information about each column, such as the longest amount of text for
    * any single column (used by toString()).
    */
   private List<ColumnContainer> columnList = null;

   /**
    * List which maintains each of the rows contained within the table report.
    * Each row is a vector containing the individual contents for each of the
    * columns.  This list is populated by the addRow() method.
    */
   private List<RowContainer> rowList = null;

   /**
    * Constructs a new TableReport object with an empty title line and
    * uses the default title underline character.
    */
   public TableReport()
   {
      this("");
   }

   /**
    * Constructs a new TableReport object with the specified title line
    * and uses the default title underline character.
    * @param title the title to use for the top line of this TableReport
    */
   public TableReport(String title)
   {
      setTitle(title);
      setTitleUnderlineChar(DEFAULT_TITLE_UNDERLINE_CHAR);
      columnList = new ArrayList<>();
      rowList = new ArrayList<>();
   }

   /**
    * Sets the title to be used for the top line of this TableReport.
    * @param name the title to use for the top line of this TableReport
    */
   public void setTitle(String name)
   {
      titleString = name;
   }

   /**
    * Gets the title to be used for the top line of this TableReport.
    * @return the title for the top line of this TableReport
    */
   public String getTitle()
   {
      return titleString;
   }

   /**
    * Sets the character used to underline the title line.
    * @param newChar the character to be used to underline the title line
    */
   public void setTitleUnderlineChar(char newChar)
   {
      titleUnderlineChar = newChar;
   }

   /**
    * Gets the character used to underline the title line.
    * @return the character used to underline the title line
    */
   public char getTitleUnderlineChar()
   {
      return titleUnderlineChar;
   }

   /**
    * Add a column to this TableReport and title the column with the given
    * name. The column will be added at the very end of the column list.
    * @param name the name to title the column
    */
   public void addColumn(String name)
   {
      addColumn(name, LAST_POSITION);
   }

   /**
    * Add a column to this TableReport with the given name at the given
    * position in the column list.
    * @param name the name to title the column
    * @param position the position to place the column in the column list
    */
   public void addColumn(String name, int position)
   {
      ColumnContainer newColumn = new ColumnContainer(name);
      if (position == FIRST_POSITION)
      {
         columnList.add(0, newColumn);
      }
      else if (position == LAST_POSITION)
      {
         columnList.add(newColumn);
      }
      else
      {
         columnList.add(position, newColumn);
      }
   }

   /**
    * Replace the existing column at the given position in the column list
    * with the given name.
    * @param name the name to title the column
    * @param position the position within the column list to retitle
    */
   public void setColumn(String name, int position)
   {
      ColumnContainer col = columnList.get(position);
      if (col != null)
      {
         col.setName(name);
      }
   }

   /**
    * Returns a list of all of the column titles (NOT the column containers).
    * @return a list of all of the column titles
    */
   public List<String> getColumns()
   {
      int i;
      List<String> retVal = new ArrayList<>(columnList.size());
      for (i = 0; i < columnList.size(); i++)
      {
         ColumnContainer col = columnList.get(i);
         retVal.add(col.name.toString());
      }
      return retVal;
   }

   /**
    * Use the given character as a column delimeter and instructs TableReport
    * to use column delimeters when returning formatted table report.
    * @param c the character to use to delimit columns
    */
   public void useColumnDelimeter(char c)
   {
      if (c == ' ')
      {
         useColDelimeters = false;
      }
      else
      {
         useColDelimeters = true;
         colDelimeter = c;
      }
   }

   /**
    * Adds a row to the table report.  The row content is specified in a single
    * string which delimits each column content by the given substring and then
    * the individual column contents are added by calling on addRow().
    * @param contents the row contents to be added as a string
    * @param delimeter the delimeter which separates columns within the
    *        contents parameter
    */
   public void addRow(String contents, String delimeter)
   {
      addRow(contents, delimeter, LAST_POSITION);
   }

   /**
    * Adds a row to the table report.  The row content is specified in a single
    * string which delimits each column content by the given substring and then
    * the individual column contents are added by calling on addRow().
    * @param contents the row contents to be added as a string
    * @param delimeter the delimeter which separates columns within the
    *        contents parameter
    * @param position the requested position in the row list (currently
    *        ignored; the row is always appended)
    */
   public void addRow(String contents, String delimeter, int position)
   {
      List<String> stringList = new Vector<>();
      for (String token : contents.split(Pattern.quote(delimeter)))
      {
         stringList.add(token);
      }
      addRow(stringList, position);
   }

   /**
    * Adds a row to the table report.  Note that the added row is intended to
    * be a full row and validation does not occur to verify that the number
    * of columns specified is equivalent to the number of columns within
    * the table.  If a row is added with more columns then specified, then
    * a new column will automatically be added by addRow() (until reaching
    * a total of the same number of columns -- based on the number of
    * columns within this table).  If addRow() receives a row containing
    * fewer columns then there are columns defined in this table, then
    * the values will be treated in the normal manner and the remaining cells
    * are assumed to have empty values.
    * @param stringList the row contents which will be displayed
    */
   public void addRow(List<String> stringList)
   {
      addRow(stringList, LAST_POSITION);
   }

   /**
    * Adds a row to the table report containing the specified message and
    * optionally traling this message with the column titles.  The message
    * will start at the left-most word of the beginning of the table report
    * (not at the start of the column containing the message).
    * This passed in message will be prefixed and trailed by a line separator.
    * If the message appears in the middle of a set of rows, then the
    * message will be as wide as the table report, not the current column
    * the message is interrupting.
    * @param message the message to be added
    * @param addColTitles whether or not to include the column titles after
    *        the message
    */
   public void addRowTrailer(String message, boolean addColTitles)
   {
      RowContainer rowContainer = new RowContainer(message, addColTitles);
      rowList.add(rowContainer);
   }

   /**
    * Get all of the rows contained in the TableReport.  Note that the strings
    * returned for each of the columns will be the SAME objects as the current
    * columns.
    * @return a list of all of the rows contained in the table report
    */
   public List<List<String>> getRows()
   {
      int i;
      List<List<String>> retVal = new ArrayList<>(rowList.size());
      for (i = 0; i < rowList.size(); i++)
      {
         RowContainer currRow = rowList.get(i);
         if (currRow.isTrailer())
         {
            continue;
         }
         List<String> rowCells = new ArrayList<>();
         for (String s : currRow.getRowContainerContents())
         {
            rowCells.add(s);
         }
         retVal.add(rowCells);
      }
      return retVal;
   }

   /**
    * Removes the title, column names, and all data currently within the report.
    */
   public void clear()
   {
      setTitle("");
      setTitleUnderlineChar(DEFAULT_TITLE_UNDERLINE_CHAR);
      columnList.clear();
      rowList.clear();
   }

   /**
    * Sort the report by the specified column number. The first column is column
    * 1. Column numbers outside the range 1 to the number of columns are
    * ignored and the report is left unsorted.
    *
    * @param columnNum the number of the column to sort by, in the range
    *        1 - <i>#columns</i> inclusive; column 1 is the first column
    */
   public void sort(int columnNum)
   {
      if ((columnNum < 1) || (columnNum > columnList.size()))
      {
         return;
      }
      Collections.sort(rowList, new RowSorter(columnNum));
   }

   /**
    * Displays the report table by concatenating all column names and users
    * a character to underline both the report table title and each of the
    * column names. Columns are padded with blank space to the longest
    * row which will be printed on screen and 1 single blank space is used
    * between columns if column delimeters are set to false (default is
    * to use delimeters).
    */
   public void displayReport()
   {
      System.out.println(this.toString());
   }

   public String toString()
   {
      StringBuilder buffer = new StringBuilder();

      buffer.append(titleString);
      buffer.append(NBConstants.LINE_SEPARATOR);
      buffer.append(NBConstants.LINE_SEPARATOR);

      // Loop through all the rows, and determine the longest String value for
      // the column in order to future use in padding (if needed)
      int i, j, jCount, currSize;
      int count = rowList.size();

      for (i = 0; i < count; i++)
      {
         RowContainer currRow = rowList.get(i);
         if (currRow.isTrailer())
         {
            continue;
         }

         jCount = currRow.getRowContainerContents().size();
         for (j = 0; j < jCount; j++)
         {
            // Load the string representation of current object
            String curr = currRow.getRowContainerContents().get(j);
            if (curr == null)
            {
               curr = "";
            }

            // Increment the size of the column if needed
            currSize = curr.getBytes().length;
            ColumnContainer col = columnList.get(j);
            if (currSize > col.largestSize)
            {
               col.largestSize = currSize;
            }
         }
      }

      // Get the column titles which will contain all of the column titles along
      // with the padding to fill out each of the columns and underline
      // element which underlines the column titles
      buffer.append(getColTitles());

      // Loop through all the elements, building up the values within each
      // of the columns
      count = rowList.size();
      for (i = 0; i < count; i++)
      {
         RowContainer currRow = rowList.get(i);
         if (currRow.isTrailer())
         {
            if (currRow.addColTitles)
            {
               buffer.append(NBConstants.LINE_SEPARATOR);
               buffer.append(currRow.message);
               buffer.append(NBConstants.LINE_SEPARATOR);
               if (i != (rowList.size() - 1))
               {
                  buffer.append(getColTitles());
               }
            }
            else
            {
               buffer.append(NBConstants.LINE_SEPARATOR);
               buffer.append(currRow.message);
            }
         }
         else
         {
            jCount = currRow.getRowContainerContents().size();
            for (j = 0; j < jCount; j++)
            {
               // Load the string representation of current object
               String currStr = currRow.getRowContainerContents().get(j);
               if (currStr == null)
               {
                  currStr = "";
               }

               // Check if we need to pad the string
               StringBuffer curr = new StringBuffer(currStr);
               ColumnContainer col = columnList.get(j);
               if ((j + 1) < jCount)
               {
                  padStringBuffer(curr, col.largestSize, ' ');
               }
               buffer.append(curr);

               // Determine if a column separator would go here
               if (useColDelimeters && ((j + 1) < jCount))
               {
                  buffer.append(colDelimeter);
               }
               else
               {
                  buffer.append(' ');
               }
            }
         }
         buffer.append(NBConstants.LINE_SEPARATOR);
      }

      return buffer.toString();
   }

   /**
    * Adds a row to the table report.  Note that the added row is intended to
    * be a full row and validation does not occur to verify that the number
    * of columns specified is equivalent to the number of columns within
    * the table.  If a row is added with more columns then specified, then
    * a new column will automatically be added by addRow() (until reaching
    * a total of the same number of columns -- based on the number of
    * columns within this table).  If addRow() receives a row containing
    * fewer columns then there are columns defined in this table, then
    * the values will be treated in the normal manner and the remaining cells
    * are assumed to have empty values.
    * @param stringList the row contents which will be displayed
    * @param position the requested position within the row list (currently
    *        ignored; the row is always appended)
    */
   private void addRow(List<String> stringList, int position)
   {
      // Verify that all of the columns exist which are specified within this
      // row. If any don't, then add a default column.
      int numCols;
      int count = stringList.size();
      while ((numCols = columnList.size()) < count)
      {
         addColumn("Column-" + (numCols + 1));
      }

      // Add the row, which is just a list of values in the specified order
      RowContainer rowContainer = new RowContainer(stringList);
      rowList.add(rowContainer);
   }

   /**
    * Returns a StringBuffer which contains all of the column titles, each which
    * are underlined by the specified underline character and padded to
    * the minimum size of the maximum single element within that column
    * (based on the maximum for any single <i>row</i>).  Columns are
    * separated by the column delimeter when delimeters are in use.
    * @return a StringBuffer which contains all of the column titles, each
    *         underlined by the specified underline character
    */
   private StringBuffer getColTitles()
   {
      int totalRowSize = 0;
      StringBuffer myBuffer = new StringBuffer();

      // Maintain an underlined version of all of the column names so they can
      // be concatenated all at once and stored at the end of the string
      StringBuffer underline = new StringBuffer();

      // Loop through each of the column names in order to add them to the
      // string buffer and determine how much to underline each of them
      int i;
      int count = columnList.size();
      for (i = 0; i < count; i++)
      {
         ColumnContainer col = columnList.get(i);
         if ((i + 1) < count)
         {
            padStringBuffer(col.name, col.largestSize, ' ');
         }
         myBuffer.append(col.name);

         // Determine if a column separator would go here
         if (useColDelimeters && ((i + 1) < count))
         {
            myBuffer.append(colDelimeter);
         }
         else
         {
            myBuffer.append(' ');
         }

         // Instead of iterating (again) through each of the fields to
         // determine the size of the column, we're going to iterate through
         // the set of columns in order to use their current tallied size
         totalRowSize += col.largestSize;
         padStringBuffer(underline, totalRowSize, getTitleUnderlineChar());
         underline.append(' ');
         totalRowSize++;
      }

      // Add the underlined column titles to the table report and return
      myBuffer.append(NBConstants.LINE_SEPARATOR);
      myBuffer.append(underline);
      myBuffer.append(NBConstants.LINE_SEPARATOR);

      return myBuffer;
   }

   /**
    * Pad the StringBuffer with the specified character in order to make the
    * StringBuffer equal to at least the length specified by the totalSize
    * parameter. The StingBuffer is passed as a reference so this method
    * returns no value and the appropriate action will be applied directly
    * to the StringBuffer. This method does nothing if the buffer already
    * meets the specified size.
    * @param buffer the StringBuffer object which needs to be padded
    * @param totalSize the total size of the buffer after padding
    * @param padChar the character which needs to pad the buffer
    */
   private void padStringBuffer(StringBuffer buffer, int totalSize, char padChar)
   {
      while (buffer.length() < totalSize)
      {
         buffer.append(padChar);
      }
   }

   /**
    * Maintains the properties for a single column as
    * dictated by the nested ColumnContainer.
    */
   static class ColumnContainer
   {
      // The name of the column
      protected StringBuffer name;
      // The largest single cell in any row for this column
      protected int largestSize = 0;

      /**
       * Create a ColumnContainer.
       * @param colName the name for this column
       */
      protected ColumnContainer(String colName)
      {
         setName(colName);
      }

      /**
       * Change this column's name and sets the largest size if the given
       * name's length is larger than all of this column's previous names.
       * @param colName the replacement name for this column
       */
      protected void setName(String colName)
      {
         name = new StringBuffer(colName);
         int length = name.length();
         if (length > largestSize)
         {
            largestSize = length;
         }
      }
   }

   /**
    * Maintains the contents of a list of cells to represent a single row,
    * along with any other printable information intended to sit within
    * the body of the TableReport and not necessarily within a specific
    * column (referred to as a trailer).
    */
   static class RowContainer
   {
      /** The message which should appear within the body of the table report.
          If this is null, then this object is assumed to represent row
          contents and the stringVector member will be populated with the
          content. */
      protected String message;

      /** This vector contains all of the string content for this object and
          refers to a single row within the TableReport. */
      protected List<String> stringVector;

      /** Indicates whether the column titles should be inserted after the
          message for a trailer row. */
      protected boolean addColTitles = false;

      /**
       * Build a row with the given cells.
       * @param stringVector the list of row cells
       */
      protected RowContainer(List<String> stringVector)
      {
         this.message = null;
         this.stringVector = stringVector;
      }

      /**
       * Build a trailer with the given text.
       * @param message the text to show in place of a row
       * @param padWithColHeaders whether to insert the column titles after
       * the message
       */
      protected RowContainer(String message,
            boolean padWithColHeaders)
      {
         // Terminate the message with a line separator to keep it similar
         // to the column titles
         this.message = message + NBConstants.LINE_SEPARATOR;
         this.addColTitles = padWithColHeaders;

         // Since this object is a trailer, there is no row content
         stringVector = null;
      }

      /**
       * Get the row cells list, or null if this is a message.
       * @return the row cells, or null if this is a message
       */
      protected List<String> getRowContainerContents()
      {
         return stringVector;
      }

      /**
       * Return true if this is a messase.
       * @return true if this is a messase
       */
      protected boolean isTrailer()
      {
         return message != null;
      }

      /**
       * Get one of the row cells in this row.
       * @param column 1 for the first column
       */
      protected String getValue(int column)
      {
         String value = ((stringVector != null) && (column <= stringVector.size()))
               ? stringVector.get(column - 1) : null;
         return (value != null) ? value : "";
      }
   }

   static class RowSorter implements Comparator<Object>
   {
      int column;

      RowSorter(int colNum)
      {
         column = colNum;
      }

      public int compare(Object o1, Object o2)
      {
         if ((o1 instanceof RowContainer) && (o2 instanceof RowContainer))
         {
            RowContainer r1 = (RowContainer)o1;
            RowContainer r2 = (RowContainer)o2;
            return r1.getValue(this.column).compareTo(r2.getValue(this.column));
         }
         else
         {
            throw new ClassCastException("Expecting RowContainer");
         }
      }

      public boolean equals(Object obj)
      {
         return this == obj;
      }

      public int hashCode()
      {
         return super.hashCode();
      }
   }

}
