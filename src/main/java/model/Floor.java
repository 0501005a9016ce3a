/*
 * Names a floor and holds its tables as an array, read and written through getTables and
 * setTables.
 */
package model;

public class Floor {

    private Long FloorID;
    private String Name;
    /**
     * The array object is stored and returned as it is, with no copy, and is null in a newly
     * constructed Floor.
     */
    private Table[] Table;

    private Integer Type;

    public Floor() {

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

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }

    public Table[] getTables() {
        return Table;
    }

    public void setTables(Table[] tables) {
        Table = tables;
    }
}
