/*
 * Holds one table's ID, its floor ID, name, number, seating capacity, type, status and description
 * as a mutable bean with only the implicit no-argument constructor.
 */
package model;

public class Table {

    private Long TableID;
    private Long FloorID;
    private String Name;
    private String Number;
    private int Capacity;
    /**
     * Type is boxed and may be null, while Capacity and Status are primitives that default to 0.
     */
    private Integer Type;
    private int Status;
    private String Description;


    public Long getTableID() {
        return TableID;
    }

    public void setTableID(Long tableID) {
        TableID = tableID;
    }

    public Long getFloorID() {
        return FloorID;
    }

    public void setFloorID(Long floorID) {
        FloorID = floorID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public int getCapacity() {
        return Capacity;
    }

    public void setCapacity(int capacity) {
        Capacity = capacity;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    @Override
    public String toString() {
        // Joins name and number, e.g. "Patio" and "4" give "Patio #4"; unset values print as
        // "null".
        return Name + " #" + Number;
    }
}
