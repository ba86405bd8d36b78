/*
 * Holds five snake_case fields: a path, a request code, a type string and two boxed Integers. Each
 * sits behind a getter and setter whose names keep the underscores.
 */
package ir.quatenex.dataobject;

public class Files {

    private String file_path;
    /**
     * Boxed Integer, so id and status_file read null until set; unboxing either to an int before
     * then throws NullPointerException.
     */
    private Integer id;
    private String request_code;
    private Integer status_file;
    private String status_type_file;

    public String getFile_path() {
        return file_path;
    }

    public Integer getId() {
        return id;
    }

    public String getRequest_code() {
        return request_code;
    }

    public Integer getStatus_file() {
        return status_file;
    }

    public String getStatus_type_file() {
        return status_type_file;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRequest_code(String request_code) {
        this.request_code = request_code;
    }

    public void setStatus_file(Integer status_file) {
        this.status_file = status_file;
    }

    public void setStatus_type_file(String status_type_file) {
        this.status_type_file = status_type_file;
    }
}
