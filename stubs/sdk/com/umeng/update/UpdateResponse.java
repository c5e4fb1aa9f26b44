// Stand-in for the Umeng update SDK's UpdateResponse: the answer of an update check. The stand-in
// never offers an update, so the answer carries no package.
package com.umeng.update;

public class UpdateResponse {
	/** Size of the offered package in bytes, as text; null when nothing is offered. */
	public String size;
}
