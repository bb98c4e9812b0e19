/*
 * Holds a qp_id and qp_name pair; the package-private fields let classes in this package read and
 * write them without the accessors.
 */
package ezee.abhinav.bean;

public class Qp_Code {

    public Qp_Code() {
    }

    public String getQp_id() {
        return qp_id;
    }

    public void setQp_id(String qp_id) {
        this.qp_id = qp_id;
    }

    public String getQp_name() {
        return qp_name;
    }

    public void setQp_name(String qp_name) {
        this.qp_name = qp_name;
    }

    String qp_id;
    String qp_name;
}
