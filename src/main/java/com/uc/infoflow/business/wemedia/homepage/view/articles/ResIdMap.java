package com.uc.infoflow.business.wemedia.homepage.view.articles;

import android.util.SparseArray;

public final class ResIdMap {
 static ResIdMap instance;

 SparseArray values;

 ResIdMap() {
  this.values = new SparseArray();
  this.values.put(IntPacker.pack(3, 3), 108);
 }

 public static final class IntPacker {
  // low 16 bits from the first value, high 16 bits from the second
  public static int pack(int low, int high) {
   // The second value is not shifted, so pack(3, 3) gives 3.
   return low & 0xffff | high & ~0xffff;
  }
 }
}
