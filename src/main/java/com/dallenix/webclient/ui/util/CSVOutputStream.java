/*
 * Writes rows of quoted, comma-separated fields. Callers call startRow, then startEntry, csvPrint
 * and endEntry for each field, then endRow; the isFirstEntry flag decides whether startEntry
 * writes a comma first.
 */
package com.dallenix.webclient.ui.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public class CSVOutputStream extends PrintStream {
  private boolean isFirstEntry;

  public CSVOutputStream(
    OutputStream out, String encoding
  ) throws IOException {
    super(out, true, encoding);
    isFirstEntry = true;
  }

  /**
   * Prints the given string with special CSV characters escaped.
   */
  public void csvPrint(String str) {
    for (int i=0; i<str.length(); i++) {
      char c = str.charAt(i);
      // Each quote is doubled, so a"b is written as a""b inside the surrounding quotes.
      if (c == '\"')
        print('\"');
      print(c);
    }
  }

  public void endEntry() {
    isFirstEntry = false;
    print('\"');
  }

  public void endRow() {
    println();
  }

  public void startEntry() {
    if (!isFirstEntry)
      print(',');
    print('\"');
  }

  public void startRow() {
    isFirstEntry = true;
  }
}
