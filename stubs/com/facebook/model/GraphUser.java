// Stand-in for the Facebook SDK 3 graph user.
package com.facebook.model;

public interface GraphUser extends GraphObject {
	String getName();
}
