/*
 * Declares no members of its own and only extends the nested interface d.b.
 */
package com.sylatec.library;

import ms.m2.d;

public interface CloudFileUpdateListener extends d.b {
}
