/*
 * Empty response type for the user-existence check; it declares no fields.
 */
package com.norvitor.adrnews.account.data;

public class IfUserExistResponseData  {

}
