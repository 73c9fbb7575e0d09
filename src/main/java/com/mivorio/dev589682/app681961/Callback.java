/*
 * A marker interface with no methods to implement.
 */
package com.mivorio.dev589682.app681961;

public interface Callback {
}
