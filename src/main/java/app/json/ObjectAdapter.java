/*
 * Moshi factory and adapter that change only how a JSON number read as a plain Object is typed.
 * The factory claims unannotated Object and chains to the next adapter Moshi would use. The
 * adapter reads number tokens itself and hands every other token, and all writing, to that
 * delegate.
 */
package app.json;

import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

public class ObjectAdapter extends JsonAdapter<Object> {
    // Applies only to Object without annotations and wraps the next adapter in line
    public static final JsonAdapter.Factory FACTORY = new JsonAdapter.Factory() {
        @Nullable
        @Override
        public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
            if (type != Object.class) {
                return null;
            } else if (!annotations.isEmpty()) {
                return null;
            } else {
                // nextAdapter skips this factory, so the delegate is what Moshi would choose
                // without it and creating it does not loop back here.
                JsonAdapter<Object> delegate = moshi.nextAdapter(this, Object.class, annotations);
                return new ObjectAdapter(delegate);
            }
        }
    };
    public final JsonAdapter<Object> delegate;

    public ObjectAdapter(JsonAdapter<Object> delegate) {
        this.delegate = delegate;
    }

    // Numbers become Double when fractional, else Integer or Long if they fit, else Double
    @Nullable
    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        if (reader.peek() != JsonReader.Token.NUMBER) {
            return this.delegate.fromJson(reader);
        } else {
            BigDecimal decimal = new BigDecimal(reader.nextString());
            // Scale follows the written form: "2.50" has scale 2 and becomes 2.5, while "1e3" has
            // scale -3 and falls through to Integer 1000.
            if (decimal.scale() > 0) {
                return decimal.doubleValue();
            } else {
                try {
                    return decimal.intValueExact();
                } catch (ArithmeticException notInt) {
                    try {
                        // For example, 3000000000 overflows int and lands here as a Long; 1e20
                        // overflows long too and becomes a Double.
                        return decimal.longValueExact();
                    } catch (ArithmeticException notLong) {
                        return decimal.doubleValue();
                    }
                }
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable Object value) throws IOException {
        this.delegate.toJson(writer, value);
    }
}
