/**
 * Holds a single package-visible id string and has no behaviour of its own.
 */
public class InventoryItem
{
    String id;
}
