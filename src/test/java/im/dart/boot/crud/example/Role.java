/*
 * JPA entity whose id is generated on insert; the tests filter on name and update level.
 */
package im.dart.boot.crud.example;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class Role {
    @Id
    @GeneratedValue
    private Long id;
    private String name;
    private Integer level;
}
