/*
 * The library's one short example: it does the caller's part. It simulates a loan and prints its
 * schedule, writes the simulation's PDF report, then checks a token against a JWK.
 *
 * Usage: java -cp <classpath> examples/SimulacionEjemplo.java <sistema> <monto> <tasa %> <meses>
 *        <meses de gracia> <IVA %> <seguro %> <pdf> <jwk-file> <issuer> <token>
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obsania.jwt.JWTCredentials;
import com.obsania.jwt.JWTManager;
import com.obsania.prestamo.Prestamo;
import com.obsania.prestamo.PrestamoException;
import com.obsania.prestamo.PrestamoManager;
import com.obsania.prestamo.PrestamoRequest;
import com.obsania.prestamo.PrestamoResponse;
import com.obsania.prestamo.PrestamoResponseCuota;
import com.obsania.report.ReportManager;

public class SimulacionEjemplo
{
	/**
	 * The arguments are read in this order: args[0] is the amortization system name, args[1] the
	 * amount, args[2] the rate, args[3] the months, args[4] the grace months, args[5] IVA, args[6]
	 * insurance, args[7] the PDF path, args[8] the JWK file, args[9] the issuer and args[10] the
	 * token. A missing argument throws ArrayIndexOutOfBoundsException, and a non-numeric one
	 * throws NumberFormatException; the catch below does not handle either.
	 */
	public static void main( String[] args ) throws Exception
	{
		// Declared outside the try so that the rest of main can use it after a successful
		// simulation.
		Prestamo prestamo;
		try
		{
			// args[0] fills both the system parameter and the system-description parameter, so the
			// printed and reported description is the same text the caller typed.
			prestamo = PrestamoManager.simularPrestamo( Double.parseDouble( args[1] ), Double.parseDouble( args[2] )
					, Double.parseDouble( args[5] ), Double.parseDouble( args[6] ), "NOMINAL ANUAL", "OBSANIA", args[0]
					, Integer.parseInt( args[3] ), "MENSUAL", Integer.parseInt( args[4] ), 0, "ARS", "Préstamo Personal"
					, "Consumo", "Simulación sin valor contractual.", args[0], "Mensual", "cliente@example.com" );
		}
		catch ( PrestamoException ex )
		{
			// A rejected simulation prints only the exception message and ends the JVM with status
			// 1.
			System.out.println( ex.getMessage() );
			System.exit( 1 );
			// System.exit does not tell the compiler that control stops here, so this return is
			// needed for prestamo to be definitely assigned below.
			return;
		}
		
		// The schedule, the consolidated figures and the totals.
		PrestamoRequest request = prestamo.getPrestamoRequest();
		PrestamoResponse response = prestamo.getPrestamoResponse();
		// Due dates print as a two-digit day, a two-digit month and a four-digit year.
		DateTimeFormatter fecha = DateTimeFormatter.ofPattern( "dd/MM/yyyy" );
		// The header widths match the row format below, so the columns line up.
		System.out.printf( "%3s %-10s %12s %10s %10s %12s %12s %8s %8s %11s%n", "N°", "Vto.", "Capital", "Cuota", "Interés"
				, "Amortiz.", "Saldo", "Seguro", "IVA", "Total" );
		// Prints one line per installment, in the order of the response's list.
		for ( PrestamoResponseCuota c : response.getDetalleDeCuotas() )
			System.out.printf( "%3d %-10s %12.2f %10.2f %10.2f %12.2f %12.2f %8.2f %8.2f %11.2f%n", c.getNumero()
					, fecha.format( c.getVencimientoCuota() ), c.getCapital(), c.getCuota(), c.getInteres()
					, c.getAmortizacion(), c.getSaldo(), c.getSeguro(), c.getIva(), c.getCuotaTotal() );
		System.out.printf( "Primera cuota %.2f, última %.2f, promedio %.2f%n", response.getCuotaPrimera()
				, response.getCuotaUltima(), response.getCuotaPromedio() );
		System.out.printf( "Totales: cuota %.2f, capital %.2f, interés %.2f, seguro %.2f, IVA %.2f, cuota total %.2f, sin IVA %.2f%n"
				, response.getTotalCuota(), response.getTotalCapital(), response.getTotalInteres(), response.getTotalSeguro()
				, response.getTotalIva(), response.getTotalCuotaTotal(), response.getTotalCuotaSinIva() );
		
		// The report's values, as a caller builds them from the simulation.
		LinkedHashMap<String, Object> valores = new LinkedHashMap<>();
		// These keys are the names the report generator reads. The report tests show that leaving
		// out a numeric one, such as totalIva, makes generation fail with a ReportException.
		valores.put( "montoAFinanciar", request.getMontoAFinanciar() );
		valores.put( "tasa", request.getTasa() );
		valores.put( "porcentajeTasaIva", request.getPorcentajeTasaIva() );
		valores.put( "porcentajeSeguro", request.getPorcentajeSeguro() );
		valores.put( "porcentajeCostoOtorgamiento", request.getPorcentajeCostoOtorgamiento() );
		valores.put( "moneda", request.getMoneda() );
		valores.put( "producto", request.getProducto() );
		valores.put( "destinoDeFondos", request.getDestinoDeFondos() );
		valores.put( "sistemaAmortizacionDesc", request.getSistemaAmortizacionDesc() );
		valores.put( "periodicidadDesc", request.getPeriodicidadDesc() );
		valores.put( "email", request.getEmail() );
		valores.put( "disclamer", request.getDisclamer() );
		valores.put( "cuotaPromedio", response.getCuotaPromedio() );
		valores.put( "cuotaPrimera", response.getCuotaPrimera() );
		valores.put( "cuotaUltima", response.getCuotaUltima() );
		valores.put( "totalCuota", response.getTotalCuota() );
		valores.put( "totalCapital", response.getTotalCapital() );
		valores.put( "totalInteres", response.getTotalInteres() );
		valores.put( "totalSeguro", response.getTotalSeguro() );
		valores.put( "totalIva", response.getTotalIva() );
		valores.put( "totalCuotaTotal", response.getTotalCuotaTotal() );
		valores.put( "totalCuotaSinIva", response.getTotalCuotaSinIva() );
		// Each schedule row becomes its own ordered map, and the list keeps the schedule's order.
		ArrayList<LinkedHashMap<String, Object>> detalle = new ArrayList<>();
		for ( PrestamoResponseCuota c : response.getDetalleDeCuotas() )
		{
			LinkedHashMap<String, Object> fila = new LinkedHashMap<>();
			fila.put( "numero", c.getNumero() );
			fila.put( "capital", c.getCapital() );
			fila.put( "cuota", c.getCuota() );
			fila.put( "interes", c.getInteres() );
			fila.put( "amortizacion", c.getAmortizacion() );
			fila.put( "saldo", c.getSaldo() );
			fila.put( "seguro", c.getSeguro() );
			fila.put( "iva", c.getIva() );
			fila.put( "cuotaTotal", c.getCuotaTotal() );
			fila.put( "cuotaSinIva", c.getCuotaSinIva() );
			// The due date is passed as a LocalDate, not as formatted text.
			fila.put( "vencimiento", c.getVencimientoCuota() );
			detalle.add( fila );
		}
		valores.put( "detalleDeCuotas", detalle );
		// The report comes back as bytes. Files.write with no options creates the file or
		// truncates an existing one.
		Files.write( Path.of( args[7] ), ReportManager.generateSimulacionReport( valores ) );
		System.out.println( "Reporte: " + args[7] );
		
		// The token check against the sign-in service's JWK.
		HashMap<?, ?> jwk = new ObjectMapper().readValue( new File( args[8] ), HashMap.class );
		// The JWK map must hold base64url "n" and "e". A JWK without "n" makes this call throw a
		// JWTException.
		JWTCredentials credenciales = JWTManager.genertatePublicKey( jwk, args[9] );
		// A token with the wrong issuer or no issuer still prints credentials, marked not valid.
		// An expired token, a token signed with another key or a malformed token throws a
		// JWTException, which escapes main, so the expiry line never runs.
		System.out.println( JWTManager.getCredentialFromJWT( credenciales, args[10] ) );
		// For a string with no dots, getExpirationDateFormatted returns null, and the
		// concatenation prints "null".
		System.out.println( "Vence: " + JWTManager.getExpirationDateFormatted( args[10] ) );
	}
}
