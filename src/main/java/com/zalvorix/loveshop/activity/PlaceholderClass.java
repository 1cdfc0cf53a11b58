/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zalvorix.loveshop.activity;

class PlaceholderClass {
}
