/*
 * Drives the example app's role routes over HTTP on a random port. Each test posts JSON to
 * /dart-crud/role/<method> and checks the HTTP status, the envelope code and the data. All tests
 * share one running app and database, so each test uses its own row names and compares against
 * live totals rather than fixed counts. Console output is captured to confirm that the hooks
 * fired.
 */
package im.dart.boot.crud.example;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

/**
 * 通过真实的 /dart-crud servlet 请求示例应用的每个路由
 * */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class CrudRoutesTest {

    @Autowired
    private TestRestTemplate rest;

    private ResponseEntity<JsonNode> post(String path, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // TestRestTemplate resolves this relative path against the random port.
        return rest.postForEntity("/dart-crud/" + path, new HttpEntity<>(body, headers), JsonNode.class);
    }

    /**
     * Asserts HTTP 200 and envelope code 200 before unwrapping data, so callers only ever get
     * successful payloads.
     */
    private JsonNode data(String path, String body) {
        ResponseEntity<JsonNode> response = post(path, body);
        assertThat(response.getStatusCodeValue()).isEqualTo(200);
        assertThat(response.getBody().get("code").asInt()).isEqualTo(200);
        return response.getBody().get("data");
    }

    private long create(String name, int level) {
        // Builds the body by concatenation, so names must not contain quotes. Returns the
        // generated id.
        return data("role/create", "{\"name\":\"" + name + "\",\"level\":" + level + "}").get("id").asLong();
    }

    @Test
    void createReturnsSavedRowWithId() {
        JsonNode role = data("role/create", "{\"name\":\"admin\",\"level\":1}");
        assertThat(role.get("id").isNumber()).isTrue();
        assertThat(role.get("name").asText()).isEqualTo("admin");
    }

    @Test
    void findReturnsAllOrMatchingRows() {
        long id = create("finder", 1);
        // A null body lists all rows. The check uses contains rather than an exact match because
        // other tests add rows too.
        assertThat(data("role/find", null).findValuesAsText("name")).contains("finder");
        JsonNode matching = data("role/find", "{\"name\":\"finder\"}");
        assertThat(matching.size()).isEqualTo(1);
        assertThat(matching.get(0).get("id").asLong()).isEqualTo(id);
        // 空结果以404返回
        assertThat(post("role/find", "{\"name\":\"nobody\"}").getStatusCodeValue()).isEqualTo(404);
    }

    @Test
    void findByIdReturnsRowOr404() {
        long id = create("byid", 2);
        assertThat(data("role/find-by-id", "{\"id\":" + id + "}").get("name").asText()).isEqualTo("byid");
        // Relies on id 999999 never being generated during a run.
        assertThat(post("role/find-by-id", "{\"id\":999999}").getStatusCodeValue()).isEqualTo(404);
    }

    @Test
    void countCountsAllOrMatchingRows() {
        create("counted", 3);
        create("counted", 4);
        // Compares against find's size because rows from other tests make the total unknown. The
        // name filter then counts exactly this test's two rows.
        assertThat(data("role/count", null).asLong()).isEqualTo(data("role/find", null).size());
        assertThat(data("role/count", "{\"name\":\"counted\"}").asLong()).isEqualTo(2);
    }

    @Test
    void updateMergesPostedFieldsAndRejectsMissingOrUnknownId() {
        long id = create("updated", 1);
        // Only id and level are posted. Name keeps its stored value, so update merges fields
        // rather than replacing the row.
        JsonNode role = data("role/update", "{\"id\":" + id + ",\"level\":5}");
        assertThat(role.get("level").asInt()).isEqualTo(5);
        assertThat(role.get("name").asText()).isEqualTo("updated");
        assertThat(data("role/find-by-id", "{\"id\":" + id + "}").get("level").asInt()).isEqualTo(5);

        // Reads these errors from the body code: 400 for a missing id, 1404 for an unknown id.
        assertThat(post("role/update", "{\"level\":5}").getBody().get("code").asInt()).isEqualTo(400);
        assertThat(post("role/update", "{\"id\":999999,\"level\":5}").getBody().get("code").asInt()).isEqualTo(1404);
    }

    @Test
    void deleteRemovesRow() {
        long id = create("deleted", 1);
        data("role/delete", "{\"id\":" + id + "}");
        assertThat(post("role/find-by-id", "{\"id\":" + id + "}").getStatusCodeValue()).isEqualTo(404);
    }

    @Test
    void pageFiltersSortsAndCounts() {
        create("paged-x", 1);
        long second = create("paged-y", 1);
        long third = create("paged-z", 1);
        create("other", 1);
        // The filter "paged" matches the three paged- rows but not "other", so total is 3. Sorting
        // by id descending with size 2 returns third and then second, relying on ids rising with
        // insertion order.
        JsonNode page = data("role/page",
                "{\"page\":0,\"size\":2,\"param\":{\"name\":\"paged\"},\"sorts\":[{\"filed\":\"id\",\"asc\":false}]}");
        assertThat(page.get("total").asLong()).isEqualTo(3);
        assertThat(page.get("content").findValuesAsText("id")).containsExactly("" + third, "" + second);
    }

    @Test
    void aroundHandlerHooksRunForEachRoute(CapturedOutput output) {
        long id = create("hooked", 1);
        // Every route gets the same id body. Delete comes last so the earlier routes still find
        // the row.
        for (String method : List.of("find", "find-by-id", "count", "update", "page", "delete")) {
            post("role/" + method, "{\"id\":" + id + "}");
        }
        // Hook names are camel case; for example, find-by-id logs findByIdAfter. The create hook
        // already ran inside create above.
        for (String hook : List.of("create", "find", "findById", "count", "update", "page", "delete")) {
            assertThat(output.getOut()).contains(hook + "After ");
        }
    }

    @Test
    void errorsAnswerAsTheServletWritesThem() {
        // An unknown resource, a missing method and an unknown method each answer 404, in both the
        // status and the body.
        for (String path : List.of("nope/find", "role", "role/nope")) {
            ResponseEntity<JsonNode> response = post(path, "{}");
            assertThat(response.getStatusCodeValue()).as(path).isEqualTo(404);
            assertThat(response.getBody().get("code").asInt()).isEqualTo(404);
        }
        // An unparseable body comes back as 500, in both the status and the code.
        ResponseEntity<JsonNode> failure = post("role/create", "not json");
        assertThat(failure.getStatusCodeValue()).isEqualTo(500);
        assertThat(failure.getBody().get("code").asInt()).isEqualTo(500);
    }
}
