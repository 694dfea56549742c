package aldetra.babyname.Pojo;

/**
 * One row of tblName. The favourite flag is kept as the text "1" or "0", as the database holds it.
 */
public class DbName {

    private int id;
    private String name;
    private String meaning;
    private String isFavourite;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(String isFavourite) {
        this.isFavourite = isFavourite;
    }
}
