package im.dart.boot.crud.dao;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * 通用 crud dao 层，继承此类的Dao一定是Crud Dao
 * @param <T> 实体的Class
 * @param <ID> Id的Class
 * 如果此Dao继承自此Dao，且被{@link im.dart.boot.crud.annotation.CrudController}标注
 * 一定会被扫描到，并自动注册声明路径的控制器。
 * 如下类会被扫描到
 <pre>
   @CrudController(urlMapping="role")
   public interface IRoleDao extends ICrudDao<Role, Long> {}

   @CrudController(urlMapping="role")
   @Repository
   public interface IRoleDao extends ICrudDao<Role, Long> {}
 </pre>
 * 扫描规则
 * <li>被{@link org.springframework.stereotype.Repository}标注</li>
 * <li>继承{@link org.springframework.data.jpa.repository.JpaRepository}</li>
 * <li>继承{@link org.springframework.data.jpa.repository.JpaSpecificationExecutor}</li>
 * 扫描规则为建议实现，并非强制，如果某个接口继承的接口不完全满足以上规则，但也可能会被接管
 * */
@NoRepositoryBean
public interface ICrudDao<T, ID> extends JpaRepository<T, ID>, JpaSpecificationExecutor<T> {
}
