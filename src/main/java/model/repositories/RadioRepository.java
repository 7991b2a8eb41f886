/*
 * Declares a repository class with no fields or methods.
 */
package model.repositories;

public class RadioRepository {
}
