/*
 * Declares a subtype of Callback that adds no members of its own.
 */
package com.mivorio.dev589682.app681961;

public interface ExtendedCallback
    extends Callback
{
}
