package info.norvolor.gkclasses.adminstudentperformance;

/** One "subject - obtained/total" row of an exam group. */
public class ChildInfo {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
