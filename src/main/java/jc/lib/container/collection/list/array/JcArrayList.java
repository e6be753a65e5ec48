/*
 * ArrayList whose getItemCount reports the element count through size.
 */
package jc.lib.container.collection.list.array;

import java.util.ArrayList;

public class JcArrayList<T> extends ArrayList<T> {

	public int getItemCount() {
		return size();
	}

}
