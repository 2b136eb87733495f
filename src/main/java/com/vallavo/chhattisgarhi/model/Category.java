/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.vallavo.chhattisgarhi.model;

public class Category {
}
